package com.amplifyframework.ui.authenticator.ui
