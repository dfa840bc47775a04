/*
 * Turns the outcome of a lock reader connection into the SDK's unlock result, door status and
 * event record, logging each step. createUnlockResult first reads a value from the status payload
 * and then maps the OpeningStatus, letting that payload value through only for a few statuses.
 * extractUnlockData then reads the lock state from the same payload. extractUnlockDataEvent packs
 * reader details and the result into an UnlockEventData under the string keys declared below.
 * Callers run the three in that order, and each one takes the previous one's output.
 */
package com.dortanex.sdk.keystore.assa

import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.Reader
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult
import java.util.UUID

/**
 * Tag passed to every server log call in this file.
 */
private val className = AssaKeyUtil::class.java.canonicalName

/**
 * String keys of the data map in UnlockEventData; extractUnlockDataEvent fills READER_ADDRESS
 * through UNLOCK_RESULT.
 */
const val READER_ADDRESS = "ReaderAddress"
const val READER_NAME = "ReaderName"
const val DOOR_ID = "DoorID"
const val OPENING_STATUS = "OpeningStatus"
const val DID_UNLOCK = "DidUnlock"
const val UNLOCK_RESULT = "UnlockResult"
const val DID_NOT_UNLOCK_REASON = "DidNotUnlockReason"
const val DID_NOT_UNLOCK_REASON_DETAILED = "DetailedDidNotUnlockReason"
const val UNLOCK_REASON = "UnlockReason"
const val UNLOCK_REASON_DETAILED = "DetailedUnlockReason"
const val FIRMWARE_VERSION_LCU = "LCUFirmwareVersion"
const val FIRMWARE_VERSION_BLE = "BLEFirmwareVersion"
const val BATTERY_STATUS = "BatteryStatus"
const val ACCESS_CONTROL_SYSTEM = "AccessControlSystem"

const val ASSA_DATA = "AssaData"

internal object AssaKeyUtil {


    /**
     * The reader parameter is not read here. Example: AUTHFAILED with a payload reason that
     * converts to NOT_ALLOWED_THROUGH_THIS_READER returns that reason; any other reason, or none,
     * gives COULD_NOT_AUTHORIZE_TO_DEVICE.
     */
    internal fun createUnlockResult(reader: Reader, openingStatus: OpeningStatus, payload: ByteArray?): UnlockResult {

        // The did-not-unlock reason wins. The operation-result UUID is read only when that reason
        // is null, which is always the case for statuses other than AUTHFAILED.
        val  uuid = AssaKeyUtil.getExtraDid(openingStatus, payload)?.toUUID()
            ?: AssaKeyUtil.getExtraUnlockResult(openingStatus, payload)

        val result =  when (openingStatus) {

            OpeningStatus.NO_OPENING_STATUS -> {
                UnlockResult.UNKNOWN
            }

            OpeningStatus.OPENED -> {
                // A payload value equal to UNKNOWN becomes OPENED; any other value, null included,
                // passes through unchanged.
                when (uuid) {
                    UnlockResult.UNKNOWN -> UnlockResult.OPENED
                    else -> uuid
                }
            }

            OpeningStatus.OPENED_REMOTELY -> {
                when (uuid) {
                    UnlockResult.UNKNOWN -> UnlockResult.OPENED_REMOTELY
                    else -> uuid
                }
            }

            // Only these four reasons are reported as they are; every other AUTHFAILED case
            // collapses into one generic authorization failure.
            OpeningStatus.AUTHFAILED -> {
                when (uuid) {
                    UnlockResult.DIDNOTUNLOCK_KEY_NOT_ALLOWED_AT_THIS_TIME,
                    UnlockResult.NOT_ALLOWED_THROUGH_THIS_READER,
                    UnlockResult.DIDNOTUNLOCK_KEY_NOT_ALLOWED_AT_THIS_TIME_SYSTEM_FUNCTION,
                    UnlockResult.DID_NOT_UNLOCK_SUSPENDED -> {
                        uuid
                    }

                    else -> UnlockResult.COULD_NOT_AUTHORIZE_TO_DEVICE
                }
            }

            // User cancellation and timeout (below) both map to OPENING_CANCELLED, so callers
            // cannot tell them apart.
            OpeningStatus.CANCELLED_BYUSER -> UnlockResult.OPENING_CANCELLED
            OpeningStatus.NOT_VALID_YET -> UnlockResult.KEY_NOT_VALID_YET
            OpeningStatus.NOT_VALID -> UnlockResult.KEY_NO_LONGER_VALID

            OpeningStatus.CANCELLED_TIMEOUT -> UnlockResult.OPENING_CANCELLED
            OpeningStatus.ERROR_NOBLEPERMISSION -> UnlockResult.ERROR_NO_BLE_PERMISSION
            OpeningStatus.ERROR_SECREADER_ASSIGNMENT -> UnlockResult.ERROR_SECREADER_ASSIGNMENT
            // Only the app-not-allowed reason survives; any other payload value becomes
            // ERROR_UNKNOWN.
            OpeningStatus.ERROR_UNKNOWN -> {
                when (uuid) {
                    UnlockResult.DID_NOT_UNLOCK_APP_NOT_ALLOWED_TO_USE_THIS_DEVICE -> uuid
                    else -> UnlockResult.ERROR_UNKNOWN
                }
            }
            OpeningStatus.ERROR_COULD_NOT_CONNECT -> UnlockResult.COULD_NOT_CREATE_CONNECTION_TO_DEVICE
            OpeningStatus.ERROR_FIRMWARE_CRC32_FAILED -> {
                UnlockResult.FIRMWARE_CRC
            }

            OpeningStatus.UNTAPPED_UNLOCK_NOT_SET_UP  -> {
                UnlockResult.DIDNOTUNLOCK_UNTAPPED_UNLOCK_NOT_ENABLED
            }
            // Returning null here makes the final result fall back to the payload value.
            OpeningStatus.ERROR_IOS_DEVICECHECK_FAILED -> {
                // Not applicable
                null
            }

            else -> {
                // Any status not listed above, including ones added to the library later, is
                // reported as UNKNOWN.
                UnlockResult.UNKNOWN
            }
        }
        // The status mapping decides the outcome. The uuid is used only when the mapping
        // yields null.
        val modifiedResult = result ?: uuid
        // Every result is logged before it is returned, whether it is a success or a failure.
        val unlockResult = UnlockResult(modifiedResult)
        logUnlockResult(unlockResult)
        return unlockResult
    }

    /**
     * The openingStatus parameter is not read. Returns null when the payload is null, when the
     * result extra is missing or is not an LcuDictionary, or when it has no result UUID.
     */
    private fun getExtraUnlockResult(openingStatus: OpeningStatus, payload: ByteArray?): UUID? {
        return payload?.let { payloadPair->
            (LcuApi.getExtra(payloadPair, AssaData.API_OPERATION_RESULT) as? LcuDictionary)?.let { auth->
                auth.getUuid(AssaData.API_OPERATION_RESULT_RESULT)
            }
        }
    }
    /**
     * Yields a value only for AUTHFAILED, and only when the payload carries an authenticate-result
     * extra. The operation-result extra is cast without a check, so any type other than
     * LcuDictionary throws ClassCastException.
     */
    private fun getExtraDid(openingStatus: OpeningStatus, lcuReturnPayload: ByteArray?): Int? {
        var didNotUnlockReason: Int? = null
        when (openingStatus) {
            OpeningStatus.AUTHFAILED -> {
                LcuApi.getExtra(lcuReturnPayload, AssaData.API_OPERATION_AUTHENTICATE_RESULT)?.let { opResult ->
                    var didNotUnlockReasonDetailed: Int? = null
                    LcuApi.getExtra(lcuReturnPayload, AssaData.API_OPERATION_RESULT)?.let { res ->
                        didNotUnlockReason = (res as LcuDictionary).getUint32(AssaData.API_OPERATION_RESULT_DID_NOT_UNLOCK_REASON)
                        didNotUnlockReasonDetailed = res.getUint32(
                            AssaData.API_OPERATION_RESULT_DID_NOT_UNLOCK_REASON_DETAILED
                        )
                    }
                    // The detailed reason replaces the plain one. If the detailed field is
                    // missing, the plain reason that was read is kept.
                    didNotUnlockReason = didNotUnlockReasonDetailed ?: didNotUnlockReason

                }
            }
            else -> {}
        }
        return didNotUnlockReason
    }

    /**
     * The event name depends only on isSuccess, and the result name is passed as the log argument.
     */
    private fun logUnlockResult(result: UnlockResult) {
        val eventName = if (result.isSuccess)
            "INFO_ASSA_UNLOCK_RESULT_SUCCESS"
        else
            "INFO_ASSA_UNLOCK_RESULT_FAILURE"
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, eventName, messageArgs = listOf(result.name))
    }



    /**
     * Door status stays UNKNOWN when the payload is null, when it has no lock-state extra, or when
     * the lock state is neither the locked nor the unlocked value. reader and unlockResult are
     * passed through without being read.
     */
    internal fun extractUnlockData(reader: Reader, openingStatus: OpeningStatus, payload: ByteArray?, unlockResult: UnlockResult): UnlockData {

        var doorStatus: DoorStatus = DoorStatus.UNKNOWN

        (payload?.let { LcuApi.getExtra(it, AssaData.API_OPERATION_GET_LOCK_STATE_RESULT) } as? LcuDictionary)?.let { payload2 ->
            doorStatus  = when (payload2.getUint32(AssaData.API_OPERATION_GET_LOCK_STATE_RESULT_LOCK_STATE)) {
                            AssaData.API_OPERATION_GET_LOCK_STATE_RESULT_LOCK_STATE_LOCKED -> DoorStatus.LOCKED
                            AssaData.API_OPERATION_GET_LOCK_STATE_RESULT_LOCK_STATE_UNLOCKED -> DoorStatus.UNLOCKED
                            else -> DoorStatus.UNKNOWN
                          }

        }
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_UNLOCK_RESULT_UNPACK openingStatus:$openingStatus doorStatus: $doorStatus")
        return UnlockData(unlockResult, doorStatus)
    }

    /**
     * doorId is the whole payload as hex, or "0" when there is none. The DOOR_ID entry decodes the
     * reader's accessPointId bytes as UTF-8 and becomes an empty string when there is no
     * accessPointId. result, action and status are left null.
     */
    internal fun extractUnlockDataEvent(
        data: Reader,
        openingStatus: OpeningStatus,
        payload: ByteArray?,
        keyId: String,
        receiptData: UnlockData,
        ): UnlockEventData {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_UNLOCK_RESULT_EXTRACT_EVENT_DATA")
        return UnlockEventData(
            doorId = payload?.toHexString() ?: "0",
            unlockData = receiptData,
            keyId = keyId,
            data = hashMapOf(
                Pair(READER_ADDRESS, data.address),
                Pair(READER_NAME, data.name),
                Pair(DOOR_ID, String(data.accessPointId?.data ?: byteArrayOf())),
                Pair(OPENING_STATUS, openingStatus.toString()),
                Pair(DID_UNLOCK, receiptData.unlockResult.isSuccess),
                Pair(UNLOCK_RESULT, receiptData.unlockResult.name)
            ),
            result = null,
            action = null,
            status = null
        )
    }


}
