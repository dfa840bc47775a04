// Stand-in for Amplify's com.amplifyframework.core.Consumer (amplify core, not served here): a result callback.
package com.amplifyframework.core

fun interface Consumer<T> {
    fun accept(value: T)
}
