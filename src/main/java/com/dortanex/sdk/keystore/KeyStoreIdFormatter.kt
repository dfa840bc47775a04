/*
 * Maps a key store to its id rendered as text with toString.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key

internal object KeyStoreIdFormatter : (Key.Store) -> CharSequence {
    override fun invoke(store: Key.Store) = store.id.toString()
}
