/*
 * Declares a key-value store addressed by string identifiers. It supports plain and secure saves,
 * typed reads, existence checks, deletes, a full reset and a separate account reference slot. The
 * default set operator routes store[id] = value through save, never saveSecure.
 */
package com.dortanex.sdk.internal

interface StorageClient {
    fun save(identifier: String, content: Any?): Boolean

    fun saveSecure(identifier: String, content: Any?): Boolean

    operator fun <T> get(identifier: String, expectedResultClass: Class<T>): T?

    fun exists(identifier: String): Boolean

    fun delete(identifier: String): Boolean

    operator fun set(identifier: String, value: Any?): Boolean {
        return save(identifier, value)
    }

    fun reset()

    fun getAccountReference(): String

    fun saveAccountReference(accountReference: String?): Boolean
}
