/*
 * Runs the request lambda as a FutureTask and keeps its own copy of the result or exception, which
 * set and setException record before done() hands it to the CallbackManager. A listener added
 * before completion is registered for later. One added after completion is delivered at once only
 * if it matches the outcome.
 */
package com.dortanex.sdk

import java.util.concurrent.CancellationException
import java.util.concurrent.FutureTask

class RequestFuture<E>(private val callbackManager: CallbackManager<E>, callable: () -> E) : FutureTask<E>(callable) {

    private var cause: Throwable? = null

    private var result: E? = null

    fun addErrorListener(listener: (Throwable?) -> Boolean) {
        if (!isDone || cause != null) {
            callbackManager.addErrorListener(isDone, cause, listener)
        }
    }

    fun addSuccessListener(listener: (E) -> Boolean) {
        if (!isDone || cause == null) {
            callbackManager.addSuccessListener(isDone, result, listener)
        }
    }

    public override fun done() {
        // A cancelled task has no exception recorded, so one is created here to send the
        // cancellation to the error listeners.
        if (isCancelled && cause == null) {
            cause = CancellationException()
        }
        if (cause != null) {
            callbackManager.onError(cause!!)
        } else {
            callbackManager.onSuccess(result)
        }
    }

    public override fun set(result: E?) {
        this.result = result

        super.set(result)
    }

    public override fun setException(cause: Throwable) {
        this.cause = cause

        super.setException(cause)
    }
}
