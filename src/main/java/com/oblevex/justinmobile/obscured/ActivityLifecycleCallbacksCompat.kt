package com.oblevex.justinmobile.obscured

import android.app.Application

internal typealias ActivityLifecycleCallbacksCompat = Application.ActivityLifecycleCallbacks
