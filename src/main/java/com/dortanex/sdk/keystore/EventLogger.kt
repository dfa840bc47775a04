/*
 * Sends queued unlock events to the backend, one request per key id, and keeps any failed events
 * for the next attempt. It also turns numeric error codes into ZDK error types. It builds
 * UnlockResult values stamped with the current time, and gives the timeout and interruption states
 * their error codes.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

/**
 * This class queues unlock events and posts them grouped by key.
 * In addition, it maps error codes to ZDK error types and creates unlock results.
 */

internal object EventLogger {
    private val className = EventLogger::class.java.canonicalName

    private fun flushUnlockLogQueue() {
        Key.UnlockLogEvents().apply {
            // The queue is copied before it is cleared, so the events to post stay in this batch,
            // while events queued after the clear wait for a later flush.
            unlock_events.addAll(UnlockLogEventQueue.getUnlockEvents())
        }.also {
            UnlockLogEventQueue.clear()
        }.run {
            // An empty queue sends no request.
            if (this.unlock_events.isNotEmpty()) {
                // Example: events for keys A, B, A give two requests, one carrying both A events.
                unlock_events.groupBy { it.keyId }
                    .forEach { (keyId, events) ->
                        Key
                            .logUnlockAttempt(events, keyId)
                            .withErrorListener {
                                // Only a failed post re-queues its key's events, and the next
                                // logUnlockAttempt call retries them.
                                UnlockLogEventQueue.addAll(events)
                                DortanexLog.printLog(
                                    className,
                                    DortanexLog.LogLevel.INFO,
                                    "Unlock log post: failed"
                                )
                                false
                            }
                            .withSuccessListener {
                                DortanexLog.printLog(
                                    className,
                                    DortanexLog.LogLevel.INFO,
                                    "Unlock log post: succeeded"
                                )
                                false
                            }
                    }
            }
        }
    }

    /**
     * Several codes share a type: 502 and 505 map to UNLOCK_ERROR, 506 and 508 to SERVICE_BUSY,
     * and 509 and 512 to KEYSTORE_SYNC_ERROR. Code 520 and any unlisted code, such as 510, fall to
     * UKNOWN_ERROR.
     */
    @JvmStatic
    fun getErrorTypeFromErrorCode(errorCode: Int): ErrorType = when (errorCode) {
        501 -> {
            ZDKErrorType.UKNOWN_ERROR
        }
        502 -> {
            ZDKErrorType.UNLOCK_ERROR
        }
        503 -> {
            ZDKErrorType.CONNECTION_ERROR
        }
        504 -> {
            ZDKErrorType.TIME_OUT_ERROR
        }
        505 -> {
            ZDKErrorType.UNLOCK_ERROR
        }
        506 -> {
            ZDKErrorType.SERVICE_BUSY
        }
        507 -> {
            ZDKErrorType.BLUETOOTH_ERROR
        }
        508 -> {
            ZDKErrorType.SERVICE_BUSY
        }
        509 -> {
            ZDKErrorType.KEYSTORE_SYNC_ERROR
        }
        512 -> {
            ZDKErrorType.KEYSTORE_SYNC_ERROR
        }
        513 -> {
            ZDKErrorType.INVALID_DEVICE_ERROR
        }
        520 -> ZDKErrorType.UKNOWN_ERROR
        521 -> ZDKErrorType.UNLOCK_INTERRUPTED
        522 -> ZDKErrorType.PERMISSION_ERROR
        // `when` matches by value, so listing 518 after 522 changes nothing.
        518 -> ZDKErrorType.UNLOCK_REJECTED
        else -> {
            ZDKErrorType.UKNOWN_ERROR
        }
    }

    /**
     * Log a specific, already instantiated unlock log event
     * It queues the event and then tries to send the whole queue; events whose send fails are queued again
     */
    @JvmStatic
    fun logUnlockAttempt(unlockEventData: UnlockEventData) {
        // Queueing comes first so the new event goes out in the same flush.
        queueUnlockLogEvent(unlockEventData)
        flushUnlockLogQueue()
    }

    /**
     * Queues an UnlockEventData object up to be sent
     */
    private fun queueUnlockLogEvent(unlockEventData: UnlockEventData) {
        UnlockLogEventQueue.add(unlockEventData)
    }

    /**
     * TIMEOUT gets 504 and INTERRUPTED gets 521, which getErrorTypeFromErrorCode maps to
     * TIME_OUT_ERROR and UNLOCK_INTERRUPTED. Other states leave errorCode and errorMessage as
     * UnlockResult sets them.
     */
    fun createUnlockResult(unlockState: UnlockState): UnlockResult {
        return UnlockResult().apply {
            // The timestamp records when the result is built, not when the unlock began.
            this.timestamp = System.currentTimeMillis()
            this.unlockState = unlockState
            when (unlockState) {
                UnlockState.TIMEOUT -> {
                    this.errorCode = 504
                    this.errorMessage = "Unlock attempt took too long, and timed out"
                }
                UnlockState.INTERRUPTED -> {
                    this.errorCode = 521
                    this.errorMessage = "Unlock was stopped or interrupted"
                }
                else -> {}
            }
        }
    }
}
