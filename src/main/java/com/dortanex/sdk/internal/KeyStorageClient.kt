/*
 * Storage client extended with a call returning a list of key data.
 */
package com.dortanex.sdk.internal

import com.dortanex.sdk.domain.Key

interface KeyStorageClient : StorageClient {

    fun getAllKeys(): List<Key.Data>
}
