/*
 * Passes a request's success result or error to listener lambdas on the Android main thread.
 * Listeners run in order until one returns true; that marks the event consumed, and the rest are
 * skipped. Error delivery appends a process-wide set of listeners held in the companion after this
 * instance's own, so request-specific handlers get the first chance. The add methods either
 * register a listener for a later onError or onSuccess call, or, when the outcome is already
 * known, deliver it to that single listener at once.
 */
package com.dortanex.sdk

import android.os.Handler
import android.os.Looper
import com.dortanex.sdk.internal.Utils
import java.util.Collections

class CallbackManager<E> {

    companion object {

        private val GLOBAL_ERROR_LISTENERS = Collections.synchronizedSet(HashSet<(Throwable?) -> Boolean>())

        fun clearGlobalErrorListeners() {
            GLOBAL_ERROR_LISTENERS.clear()
        }

        fun addGlobalErrorListener(listener: (Throwable?) -> Boolean) {
            GLOBAL_ERROR_LISTENERS.add(listener)
        }

        fun removeGlobalErrorListener(listener: (Throwable?) -> Boolean) {
            GLOBAL_ERROR_LISTENERS.remove(listener)
        }
    }

    private val errorListeners = Collections.synchronizedList(ArrayList<(Throwable?) -> Boolean>())
    private val successListeners = ArrayList<(E) -> Boolean>()

    /**
     * Once set, these flags also block later deliveries and immediate deliveries to newly added
     * listeners; nothing in this class resets them.
     */
    internal var isErrorEventConsumed = false

    internal var isSuccessEventConsumed = false

    private fun deliverErrorOnMainThread(cause: Throwable?, listeners: List<(Throwable?) -> Boolean>) {
        if (Utils.notEmpty(listeners)) {
            runOnMainThread {
                listeners.forEach {
                    // With listeners A, B and C, if A returns false and B returns true, C is never
                    // invoked.
                    if (!isErrorEventConsumed) {
                        val handled = it.invoke(cause)
                        if (handled) isErrorEventConsumed = true
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliverSuccessOnMainThread(result: E?, listeners: List<(E) -> Boolean>) {
        if (Utils.notEmpty(listeners)) {
            runOnMainThread {
                listeners.forEach {
                    if (!isSuccessEventConsumed) {
                        val handled = it.invoke(result as E)
                        if (handled) isSuccessEventConsumed = true
                    }
                }
            }
        }
    }

    private fun runOnMainThread(runnable: () -> Unit) {
        val mainLooper = Looper.getMainLooper()
        // Runs inline when already on the main thread, so listeners finish before the caller
        // continues; otherwise the work is queued on the main looper.
        if (Thread.currentThread().id == mainLooper.thread.id) runnable()
        else Handler(mainLooper).post { runnable() }
    }

    fun addErrorListener(deliverNow: Boolean, cause: Throwable?, listener: (Throwable?) -> Boolean) {
        if (deliverNow) {
            if (!isErrorEventConsumed) deliverErrorOnMainThread(cause, listOf(listener))
        } else if (!errorListeners.contains(listener) && !GLOBAL_ERROR_LISTENERS.contains(listener)) {
            errorListeners.add(listener)
        }
    }

    fun addSuccessListener(deliverNow: Boolean, result: E?, listener: (E) -> Boolean) {
        if (deliverNow) {
            if (!isSuccessEventConsumed) deliverSuccessOnMainThread(result, listOf(listener))
        } else if (!successListeners.contains(listener)) {
            successListeners.add(listener)
        }
    }

    fun onError(cause: Throwable): Boolean {
        val listeners = ArrayList<(Throwable?) -> Boolean>()
        synchronized(errorListeners) { listeners.addAll(errorListeners) }
        synchronized(GLOBAL_ERROR_LISTENERS) { listeners.addAll(GLOBAL_ERROR_LISTENERS) }
        deliverErrorOnMainThread(cause, listeners)
        return false
    }

    fun onSuccess(result: E?): Boolean {
        deliverSuccessOnMainThread(result, successListeners)
        return false
    }
}
