// Stand-in for Amplify's com.amplifyframework.auth.AuthException (amplify core, not served here).
package com.amplifyframework.auth

import com.amplifyframework.AmplifyException

open class AuthException(message: String, recoverySuggestion: String) : AmplifyException(message, recoverySuggestion)
