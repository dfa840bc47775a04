/*
 * Runs work on one of two single-thread executors and lets callers block for the result or attach
 * listeners. enqueue and enqueueLocal each wrap the lambda in a RequestFuture with a fresh
 * CallbackManager and submit it. Tasks on the same queue run one at a time in submission order,
 * while the two queues run independently. The companion also forwards global error listener
 * registration to CallbackManager.
 */
package com.dortanex.sdk

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * This class represents a queued request
 */
class Request<T> private constructor(private val future: RequestFuture<T>) {

    companion object {

        private val EXECUTOR = Executors.newSingleThreadExecutor()
        private val EXECUTOR_LOCAL = Executors.newSingleThreadExecutor()

        fun clearGlobalErrorListeners() {
            CallbackManager.clearGlobalErrorListeners()
        }

        fun addGlobalErrorListener(listener: (Throwable?) -> Boolean) {
            CallbackManager.addGlobalErrorListener(listener)
        }

        fun removeGlobalErrorListener(listener: (Throwable?) -> Boolean) {
            CallbackManager.removeGlobalErrorListener(listener)
        }

        @JvmStatic
        @Synchronized
        fun <T> enqueue(callable: () -> T): Request<T> {
            return enqueue(EXECUTOR, callable)
        }

        @JvmStatic
        @Synchronized
        fun <T> enqueueLocal(callable: () -> T): Request<T> {
            return enqueue(EXECUTOR_LOCAL, callable)
        }

        private fun <T> enqueue(executor: ExecutorService, callable: () -> T): Request<T> {
            val future = RequestFuture(CallbackManager(), callable)
            executor.submit(future)

            return Request(future)
        }
    }

    /**
     * Waits for the result of the request
     */
    @JvmOverloads
    fun waitForResult(timeoutMillis: Long = -1L): T {
        return try {
            // A negative timeout, including the default -1, blocks until the task finishes;
            // otherwise the wait lasts at most that many milliseconds.
            if (timeoutMillis < 0) future.get() else future.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            // Cancelling with interruption makes RequestFuture.done report a CancellationException
            // to error listeners. Every failure reaches the caller as a DortanexException.
            future.cancel(true)
            throw DortanexException(e)
        } catch (e: CancellationException) {
            throw DortanexException(e)
        } catch (e: InterruptedException) {
            throw DortanexException(e)
        } catch (e: ExecutionException) {
            throw DortanexException(e)
        }
    }

    /**
     * Adds a listener to this Request that will be notified on error
     */
    fun withErrorListener(listener: (Throwable?) -> Boolean): Request<T> {
        // The method returns the same Request so that listener calls can be chained.
        future.addErrorListener(listener)

        return this
    }

    /**
     * Adds a listener to this Request that will be notified on success
     */
    fun withSuccessListener(listener: (T) -> Boolean): Request<T> {
        future.addSuccessListener(listener)

        return this
    }
}
