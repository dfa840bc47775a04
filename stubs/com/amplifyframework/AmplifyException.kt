// Stand-in for Amplify's com.amplifyframework.AmplifyException (amplify core, not served here): the base of the
// sign-in service's errors.
package com.amplifyframework

open class AmplifyException(message: String, val recoverySuggestion: String) : Exception(message)
