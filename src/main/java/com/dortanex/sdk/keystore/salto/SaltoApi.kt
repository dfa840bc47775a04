/*
 * Starts a BLE lock opening through JustinBle with one key and turns whatever comes back into two
 * values for the caller. The key is an UnlockResult (state, key return code, message, timestamp)
 * and the other is an UnlockEventData for event logging. The SDK answers through callbacks, either
 * with a JustinResult carrying an opening result code or with a JustinException carrying an error
 * code. A JustinException thrown while starting takes the same path as onFailure. Opening results
 * and error codes each have their own `when` tables, and the object keeps no state between calls.
 */
package com.dortanex.sdk.keystore.salto

import android.content.Context
import com.oblevex.justinmobile.sdk.ble.IJustinBleDigitalKeyRetriever
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks
import com.oblevex.justinmobile.sdk.ble.JustinBle
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.common.OpResult
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.common.UnlockingMode
import com.oblevex.justinmobile.sdk.common.UnlockingParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.model.JustinResult
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.Battery
import com.dortanex.sdk.internal.Lock
import com.dortanex.sdk.internal.Result
import com.dortanex.sdk.internal.ResultState
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState

/**
 * Log tag used by both SaltoApi and SaltoUnlockHandler in this package.
 */
internal val className = SaltoApi::class.java.canonicalName

object SaltoApi {

    /**
     * Event for an opening result that the lock reported. Its state comes from the OpResult group,
     * and its battery field from the raw code. For example, code 23 gives the low-battery message
     * and battery "LOW", and code 2 gives "access granted" and "OK".
     */
    private fun extractUnlockDataEvent(
        openingResult: Int,
        keyId: String
    ): UnlockEventData {

        val message = getNativeOpeningResultMessage(openingResult)
        // UNKNOWN_RESULT stays distinct here as UNKNOWN, while FAILURE and any other group become
        // ERROR.
        val resultStateMsg = when (OpResult.getGroup(openingResult)) {
            OpResult.Group.ACCEPTED -> ResultState.SUCCESS
            OpResult.Group.REJECTED -> ResultState.REJECTED
            OpResult.Group.UNKNOWN_RESULT -> ResultState.UNKNOWN
            else -> ResultState.ERROR
        }
        return UnlockEventData(
            keyId,
            result = Result(resultStateMsg.name, message),
            lock = Lock(battery = Battery(getBatteryStatus(openingResult)))
        )
    }

    // opening result 23 means access rejected because of low battery
    private fun getBatteryStatus(batteryStatus: Int): String {
        // Only the opening code is consulted, so every other code, accepted or rejected, reports
        // "OK".
        return if (batteryStatus == 23) "LOW" else "OK"
    }

    /**
     * Looks up a short description of the opening result code
     *
     * @param openingResult Code describing the result of opening a lock
     * @return String with a short description of the code
     */
    private fun getNativeOpeningResultMessage(openingResult: Int): String {
        // Codes not listed fall to "Unknown result". The text is also stored as errorMessage on
        // accepted openings.
        return when (openingResult) {
            0 -> "Successful authentication but no information about the operation result."
            2 -> "Successful authentication and access granted (lock opened)."
            3 -> "Successful authentication and access rejected."
            6 -> "Successful authentication and access point unlocked with office mode set."
            7 -> "Successful authentication, access rejected, PIN required. Introduce PIN before key."
            10 -> "Successful authentication and door closed with office mode removed."
            11 -> "Successful authentication, the key has been cancelled."
            14 -> "Successful authentication and opening roller blind."
            15 -> "Successful authentication, access rejected, privacy."
            18 -> "Successful authentication and closing roller blind."
            19 -> "Successful authentication, access rejected, lockdown."
            22 -> "Successful authentication and stop roller blind."
            23 -> "Successful authentication, access rejected, low battery."
            26 -> "Successful authentication and waiting for a second valid key for opening."
            27 -> "Successful authentication, access rejected, fingerprint required. Introduce fingerprint before key."
            30 -> "Successful authentication, key data was processed successfully. Doesn't imply any further outcome."
            else -> "Unknown result"
        }
    }

    /**
     * Shared by onFailure and by the synchronous catch in unlock. Example: errorCode 410 gives
     * UnlockState.TIMEOUT and key return code 504.
     */
    internal fun justinExceptionToUnlockResult(ex: JustinException): UnlockResult {
        return UnlockResult().apply {
            timestamp = System.currentTimeMillis()
            unlockState = nativeErrorCodeToUnlockState(ex.errorCode)
            errorCode = nativeErrorCodeToKeyResultCode(ex.errorCode)
            errorMessage = ex.message
        }
    }

    /**
     * Translates native errorCode to Key Return Code
     *
     * @param errorCode JustinException error code
     * @return KeyReturnCode
     */
    private fun nativeErrorCodeToKeyResultCode(errorCode: Int): Int {
        // Many native codes collapse onto the same return code, and unlisted ones give 501. Native
        // 401 is the only source of 508, which the handler pairs with STARTED to detect an
        // operation already in progress.
        return when (errorCode) {
            400 -> 503
            401 -> 508
            402 -> 509
            403, 404, 405, 406 -> 507
            407 -> 521
            409 -> 503
            410 -> 504
            411 -> 513
            412, 413 -> 505
            414 -> 509
            415, 416 -> 507
            500, 506, 507 -> 507
            501, 502, 503, 504, 505 -> 522
            else -> 501
        }
    }

    /**
     * Translates native errorCode to Unlock State
     *
     * @param errorCode JustinException error code
     * @return UnlockState
     */
    private fun nativeErrorCodeToUnlockState(errorCode: Int): UnlockState {
        // Everything unlisted becomes FAILED, which ends the handler's retry loop, whereas
        // REJECTED and TIMEOUT keep it running.
        return when (errorCode) {
            401 -> UnlockState.STARTED
            409, 411, 412, 413, 414 -> UnlockState.REJECTED
            410 -> UnlockState.TIMEOUT
            407 -> UnlockState.INTERRUPTED
            else -> UnlockState.FAILED
        }
    }

    /**
     * Translates native openingResult to Key Return Code
     *
     * @param openingResult opening result code reported by the lock
     * @return KeyReturnCode
     */
    private fun nativeOpeningResultCodeToKeyResultCode(openingResult: Int): Int {
        return when (OpResult.getGroup(openingResult)) {
            OpResult.Group.ACCEPTED -> 100
            OpResult.Group.REJECTED -> 518
            OpResult.Group.FAILURE -> 505
            else -> 501
        }
    }

    private fun nativeOpeningResultCodeToUnlockState(openingResult: Int): UnlockState {
        // Only ACCEPTED and REJECTED get their own states, so any other group stops the handler's
        // loop as FAILED.
        return when (OpResult.getGroup(openingResult)) {
            OpResult.Group.ACCEPTED -> UnlockState.SUCCEEDED
            OpResult.Group.REJECTED -> UnlockState.REJECTED
            OpResult.Group.UNKNOWN_RESULT -> UnlockState.FAILED
            OpResult.Group.FAILURE -> UnlockState.FAILED
            else -> UnlockState.FAILED
        }
    }

    /**
     * Each field is derived independently from the same opening code.
     */
    internal fun nativeOpeningResultToUnlockResult(openingResult: Int): UnlockResult {

        val unlockResult = UnlockResult()
        unlockResult.timestamp = System.currentTimeMillis()
        unlockResult.unlockState = nativeOpeningResultCodeToUnlockState(openingResult)
        unlockResult.errorMessage = getNativeOpeningResultMessage(openingResult)
        unlockResult.errorCode = nativeOpeningResultCodeToKeyResultCode(openingResult)

        return unlockResult
    }

    fun unlock(
        context: Context,
        key: Key.Data,
        completion: (UnlockResult, UnlockEventData) -> Unit
    ) {

        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_START_SALTO_UNLOCK")

        try {
            // Built once per call and returned from retrieve every time the SDK asks, so all
            // authentications in this operation use the same key content.
            val justinKey = DigitalKey(key.thirdPartyContent)

            val justinBle = JustinBle.getInstance(context)
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_SALTO_START_OPENING")
            // The outcome arrives through the callbacks rather than a return value, using standard
            // mode and technology version V1.
            justinBle.startUnlocking(
                object : IJustinBleDigitalKeyRetriever {
                    // Callback that gets called asynchronously by the SDK, in case the SDK needs
                    //to know which key is going to be used for an ongoing authentication.
                    override fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey {
                        return justinKey
                    }
                },
                object : IJustinBleResultAndDiscoverCallbacks {
                    // Only logs locally and does not call completion, so finding a lock produces
                    // no result.
                    override fun onDeviceFound() {
                        DortanexLog.printLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_SALTO_LOCK_FOUND"
                        )
                    }

                    override fun onFailure(justinException: JustinException) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.ERROR,
                            "ERROR_CALL_SALTO_UNLOCK_FAILED",
                            justinException,
                            true
                        )
                        // Error results carry no lock or battery data, because the exception
                        // overload of extractUnlockDataEvent builds the event.
                        completion(
                            justinExceptionToUnlockResult(justinException),
                            extractUnlockDataEvent(justinException, key.id)
                        )
                    }

                    override fun onSuccess(justinResult: JustinResult) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_CALL_SALTO_UNLOCKED"
                        )
                        completion(
                            nativeOpeningResultToUnlockResult(justinResult.opResult),
                            extractUnlockDataEvent(justinResult.opResult, key.id)
                        )
                    }
                },
                UnlockingParams(UnlockingMode.STANDARD_MODE, TechnologyVersion.V1)
            )
        } catch (ex: JustinException) {
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_SALTO_UNLOCK_FAILED",
                ex,
                true
            )
            completion(justinExceptionToUnlockResult(ex), extractUnlockDataEvent(ex, key.id))
        }
    }

    /**
     * The event message embeds the translated key return code, not the native one. Example:
     * errorCode 411 gives "Code: 513" and REJECTED. Every other code is ERROR.
     */
    private fun extractUnlockDataEvent(ex: JustinException, keyId: String): UnlockEventData {
        val message = "Message: ${ex.message} Code: ${nativeErrorCodeToKeyResultCode(ex.errorCode)}"
        val resultStateMsg = when (ex.errorCode) {
            411 -> ResultState.REJECTED
            else -> ResultState.ERROR
        }
        return UnlockEventData(keyId, result = Result(resultStateMsg.name, message))
    }
}
