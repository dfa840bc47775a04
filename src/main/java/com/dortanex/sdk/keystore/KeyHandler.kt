package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key

/**
 * Each operation reports its outcome through its listener, either as onSuccess or as onFailure
 * with a code and message.
 */
interface KeyHandler {

    /**
     * Return the current list of keys
     */
    fun getKeys(): List<LocalKey>

    /**
     * Return true when the key handler is registered
     */
    fun isRegistered(): Boolean

    /**
     * Initialize the keystore with given context and key store data
     *
     * @param context application context object
     * @param keystore key store data object
     * @param listener listens for the success or failure of this operation
     */
    fun register(context: Context, keystore: Key.Store, listener: OnRegisterListener)

    /**
     * Synchronize the keystore
     */
    fun synchronize(context: Context, listener: OnSynchronizeListener)

    /**
     * Unregister the keystore
     */
    fun unregister(context: Context, listener: OnUnregisterListener)

    /**
     * The three subinterfaces add no members; they only tell apart which operation a listener
     * serves.
     */
    interface Listener {
        fun onSuccess()
        fun onFailure(code: Int, message: String)
    }

    interface OnSynchronizeListener : Listener

    interface OnRegisterListener : Listener

    interface OnUnregisterListener : Listener
}
