/*
 * Process-wide registry that holds a storage client, a key storage client and named helper
 * objects. setup must run first, because every other companion call goes through get, which throws
 * NotInitializedException until then. Calling setup again swaps in a new instance, so helpers
 * registered earlier can no longer be reached.
 */
package com.dortanex.sdk.internal

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

internal class HelperLocator private constructor(
    val storageClient: StorageClient,
    val keyStorageClient: KeyStorageClient
) {
    private val helpers = ConcurrentHashMap<String, Any>()
    /**
     * Names whose current helper may not be replaced by a later register call.
     */
    private val locked = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    companion object {
        private val className = HelperLocator::class.java.canonicalName
        private lateinit var instance: HelperLocator

        @JvmStatic
        fun setup(storage: StorageClient, keyStorage: KeyStorageClient) {
            instance = HelperLocator(storage, keyStorage)
        }

        @JvmStatic
        fun get(): HelperLocator {
            if (!this::instance.isInitialized) {
                throw NotInitializedException()
            }

            return instance
        }

        @JvmStatic
        fun register(name: String, helper: Any, lock: Boolean = true): Boolean {
            val locator = get()
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Registering $helper")
            // An unlocked name is simply overwritten. For example, register("a", x) then
            // register("a", y) returns false and keeps x, while registering x with lock = false
            // first lets y replace it.
            if (locator.helpers[name] != null && locator.locked.contains(name)) {
                DortanexLog.printLog(
                    className, DortanexLog.LogLevel.INFO,
                    "Failed, $helper was already registered and is locked"
                )
                return false
            }
            locator.helpers[name] = helper
            if (lock) locator.locked.add(name)
            return true
        }

        @JvmStatic
        fun fetch(name: String): Any? {
            // Returns null when nothing was registered under the name.
            return get().helpers[name]
        }

        @JvmStatic
        fun storage(): StorageClient {
            return get().storageClient
        }

        @JvmStatic
        fun keyStorage(): KeyStorageClient {
            return get().keyStorageClient
        }
    }

    class NotInitializedException : RuntimeException("You must run setup() before using this locator")
}
