/*
 * Keeps retrying unlocks for one key until told to stop. unlock() starts a session, and
 * unlockRecursive makes one SaltoApi.unlock attempt. Its callback then waits, reports to the
 * OnUnlockListener, or schedules another attempt 500 ms later on the main looper. Success,
 * rejection and timeout keep the loop going while isUnlocking is set, and FAILED, INTERRUPTED or
 * stopUnlock end it. unlockSession and sessionListener let a newer unlock() take over. Queued
 * retries from older sessions are dropped, and results still in flight go to the newest listener.
 */
package com.dortanex.sdk.keystore.salto

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.AbstractUnlockHandler
import com.dortanex.sdk.keystore.EventLogger
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState
import com.dortanex.zdk.Key.OnUnlockListener
import com.dortanex.zdk.ZDKErrorType
import java.util.concurrent.ConcurrentHashMap

/**
 * Instances come only from getInstance, one per key id.
 */
class SaltoUnlockHandler private constructor(private val context: Context) :
    AbstractUnlockHandler() {

    /**
     * This flag is the main loop control. stopUnlock clears it, and every pending retry checks it
     * before doing anything.
     */
    private var isUnlocking = false

    // Each unlock call starts a new session; retries and results of older sessions do not go on.
    private var unlockSession = 0
    /**
     * Listener of the latest unlock() call; stopUnlock leaves it set.
     */
    private var sessionListener: OnUnlockListener? = null

    companion object {

        private val instantiatedkeyHandlers = ConcurrentHashMap<String, SaltoUnlockHandler>()

        fun getInstance(context: Context, key: Key.Data): SaltoUnlockHandler {

            // Later calls for the same id return the cached handler and ignore their context.
            val keyHandler: SaltoUnlockHandler =
                instantiatedkeyHandlers[key.id] ?: SaltoUnlockHandler(context.applicationContext)

            instantiatedkeyHandlers[key.id] = keyHandler
            return keyHandler
        }
    }

    /**
     * The block runs on the main thread, and the postDelayed result is ignored by callers.
     */
    private fun runDelayed(delayMs: Long, block: () -> Unit): Boolean {
        return Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMs)
    }

    private fun unlockRecursive(key: Key.Data, listener: OnUnlockListener) {

        // Stops the loop when a retry fires after stopUnlock or after a FAILED result.
        if (!isUnlocking) return
        // Captured before the attempt so the callback can tell whether a newer unlock() started
        // meanwhile.
        val session = unlockSession

        SaltoApi.unlock(context, key) { unlockResult: UnlockResult, unlockEventData: UnlockEventData ->

            // a newer unlock waits on this operation, so its result and the next retry go to that
            // unlock's listener
            val listener = if (session != unlockSession) sessionListener ?: listener else listener

            val unlockData = UnlockData()

            when (unlockResult.unlockState) {

                UnlockState.NOT_STARTED, UnlockState.STARTED, UnlockState.LOCK_FOUND -> {

                    // Only native error 401 yields this pair. The handler returns without retrying
                    // and without notifying the listener, relying on the operation already running
                    // to report.
                    if (UnlockState.STARTED == unlockResult.unlockState && unlockResult.errorCode == 508) { // already in progress

                        DortanexLog.printLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "Unlocking already in progress"
                        )
                        // just wait for next unlock callback
                        return@unlock
                    }

                    DortanexLog.printLog(
                        className,
                        DortanexLog.LogLevel.INFO,
                        "Received ${unlockResult.unlockState}"
                    )

                    // unlock action unsuccessful but unlock not determined, retry after a delay
                    unlockRecursiveDelayed(key, listener)
                }

                // The listener is called before the retry is scheduled, so a stopUnlock made
                // inside onUnlock prevents the next attempt.
                UnlockState.SUCCEEDED -> {
                    // unlock action finished successfully
                    listener.onUnlock(unlockData)

                    // log the event
                    EventLogger.logUnlockAttempt(unlockEventData)

                    DortanexLog.printLog(
                        className, DortanexLog.LogLevel.INFO,
                        "Unlocked successfully - ${if (isUnlocking) "restart unlocking" else "done"}"
                    )

                    unlockRecursiveDelayed(key, listener)

                }

                UnlockState.REJECTED -> {
                    // unlock action rejected by lock
                    listener.onUnlockFailed(ZDKErrorType.UNLOCK_REJECTED, unlockData)

                    // log the event
                    EventLogger.logUnlockAttempt(unlockEventData)

                    DortanexLog.printLog(
                        className, DortanexLog.LogLevel.INFO,
                        "Key rejected by lock - ${if (isUnlocking) "restart unlocking" else "done"}"
                    )

                    unlockRecursiveDelayed(key, listener)
                }

                // Timeouts are neither reported to the listener nor logged as events; the loop
                // just retries.
                UnlockState.TIMEOUT -> {
                    DortanexLog.printLog(
                        className, DortanexLog.LogLevel.INFO,
                        "Timeout - ${if (isUnlocking) "restart unlocking" else "done"}"
                    )

                    unlockRecursiveDelayed(key, listener)
                }

                UnlockState.UNLOCK_OPERATION_COMPLETED -> {
                    // unlock operation already completed, reported as a failure
                    listener.onUnlockFailed(
                        ZDKErrorType.UNLOCK_OPERATION_COMPLETED,
                        unlockData
                    )

                    // log the event
                    EventLogger.logUnlockAttempt(unlockEventData)

                    DortanexLog.printLog(
                        className, DortanexLog.LogLevel.INFO,
                        "Unlock operation completed - ${if (isUnlocking) "restart unlocking" else "done"}"
                    )

                    unlockRecursiveDelayed(key, listener)
                }

                // The flag is cleared before the listener runs, so an unlock() called from the
                // callback can start a fresh loop.
                UnlockState.FAILED, UnlockState.INTERRUPTED -> {
                    // unlock action failed, no retry
                    isUnlocking = false
                    listener.onUnlockFailed(
                        EventLogger.getErrorTypeFromErrorCode(unlockResult.errorCode),
                        unlockData
                    )

                    // log the event
                    EventLogger.logUnlockAttempt(unlockEventData)

                    DortanexLog.printLog(
                        className, DortanexLog.LogLevel.INFO,
                        "Unlocking ${unlockResult.unlockState} - don't try again"
                    )
                }

            }
        }
    }

    /**
     * The retry is tied to the session current when scheduled.
     */
    private fun unlockRecursiveDelayed(key: Key.Data, listener: OnUnlockListener) {
        if (isUnlocking) {

            DortanexLog.printLog(
                className,
                DortanexLog.LogLevel.INFO,
                "Restarting unlock with a delay"
            )

            val session = unlockSession
            runDelayed(500) {
                // A newer unlock() already started its own attempt, so this stale retry is
                // dropped.
                if (session != unlockSession) return@runDelayed
                DortanexLog.printLog(
                    className,
                    DortanexLog.LogLevel.INFO,
                    "Unlock after 500 ms, unlocking? $isUnlocking"
                )
                unlockRecursive(key, listener)
            }
        }
    }

    /**
     * Bumping the session invalidates any retries still queued from an earlier call.
     */
    override fun unlock(device: Device.Data, key: Key.Data, listener: OnUnlockListener) {
        isUnlocking = true
        unlockSession++
        sessionListener = listener
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Start unlocking with key ${key.id}")
        unlockRecursive(key, listener)
    }

    /**
     * Only prevents further attempts. An SDK operation already in flight still calls back, and its
     * result still reaches the listener.
     */
    override fun stopUnlock(device: Device.Data?, key: Key.Data) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "stopUnlock, unlocking? $isUnlocking -> false"
        )
        isUnlocking = false
    }
}
