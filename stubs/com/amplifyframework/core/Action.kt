// Stand-in for Amplify's com.amplifyframework.core.Action (amplify core, not served here): a callback without a value.
package com.amplifyframework.core

fun interface Action {
    fun call()
}
