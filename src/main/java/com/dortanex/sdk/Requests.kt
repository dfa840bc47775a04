package com.dortanex.sdk

import com.dortanex.sdk.internal.Action

/**
 * This class represents two requests for the same action
 */
class Requests<T> private constructor(private val request1: Request<T>, private val request2: Request<T>) {

    companion object {
        /**
         * Enqueues the action two times: once to the local queue and once to the default queue
         *
         * @param action the action to be queued
         */
        @JvmStatic
        fun <T> enqueueTwice(action: Action<T>): Requests<T> {
            // The same action runs twice, once on each queue, and either run may finish first.
            return Requests(Request.enqueueLocal(action), Request.enqueue(action))
        }
    }

    /**
     * Adds a listener to both requests that will be notified on error
     */
    fun withErrorListener(listener: (Throwable?) -> Boolean): Requests<T> {
        // Each request has its own consumed flag, so a listener returning true on one request
        // still gets called by the other.
        request1.withErrorListener(listener)
        request2.withErrorListener(listener)

        return this
    }

    /**
     * Adds a listener to both requests that will be notified on success
     */
    fun withSuccessListener(listener: (T) -> Boolean): Requests<T> {
        request1.withSuccessListener(listener)
        request2.withSuccessListener(listener)

        return this
    }
}
