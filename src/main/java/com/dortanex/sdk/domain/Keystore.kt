/*
 * Pairs a key store with an optional new state for it.
 */
package com.dortanex.sdk.domain

data class Keystore(
    val store: Key.Store,
    val newState: Key.StoreState?
)
