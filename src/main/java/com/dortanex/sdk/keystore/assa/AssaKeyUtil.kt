/*
 * Turns the outcome of an ASSA reader opening attempt into the SDK's own result types. That
 * outcome is an OpeningStatus plus an optional status payload, which ByteArrayHelper decodes. The
 * file also maps vendor error codes and mobile keys to their SDK equivalents. createUnlockResult
 * first turns SUCCESS into REJECTED when the payload says the door stayed locked, then takes a
 * state, code and text from a fixed table and appends a payload summary and reader details.
 * Payload fields that are NotApplicable, SystemUnknown or empty are left out of every message, map
 * and event built here.
 */
package com.dortanex.sdk.keystore.assa

import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.Reader
import com.google.gson.Gson
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.Battery
import com.dortanex.sdk.internal.Firmware
import com.dortanex.sdk.internal.Lock
import com.dortanex.sdk.internal.Result
import com.dortanex.sdk.internal.ResultState
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.EventLogger
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState
import com.dortanex.sdk.keystore.assa.payloadhelper.AccessControlSystem
import com.dortanex.sdk.keystore.assa.payloadhelper.ByteArrayHelper
import com.dortanex.sdk.keystore.assa.payloadhelper.DetailedDidNotUnlockReason
import com.dortanex.sdk.keystore.assa.payloadhelper.DetailedUnlockReason
import com.dortanex.sdk.keystore.assa.payloadhelper.DidNotUnlockReason
import com.dortanex.sdk.keystore.assa.payloadhelper.ReaderBatteryStatus
import com.dortanex.sdk.keystore.assa.payloadhelper.UnlockReason
import com.dortanex.zdk.ZDKErrorType

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Package-level log tag, also used by AssaKeyHandlerUtil.
 */
internal val className = AssaKeyUtil::class.java.canonicalName

internal object AssaKeyUtil {

  /**
   * A null payload takes the no-payload path everywhere. For example, SUCCESS with no payload
   * gives UNLOCK_OPERATION_COMPLETED and code 403, with the message "Unlock operation completed,
   * [no payload], reader connection: SUCCESS, reader: <name>, address: <address>".
   */
  internal fun createUnlockResult(
    reader: Reader,
    readerCommunicationStatus: OpeningStatus,
    payload: ByteArray? = null
  ): UnlockResult {
    // Must run before the table lookup, so that a payload reporting no unlock maps to REJECTED
    // (code 518) instead of SUCCEEDED (code 100).
    val unlockStatus =
        getUnlockingStatusFromOpeningStatus(
            readerCommunicationStatus,
            payload
        )
    val (state, errorCode, errorText) =
        getDataFromOpeningStatus(unlockStatus, payload)
    val errorMessage =
        getMessageFromStatusPayload(payload)

    val unlockResult = EventLogger.createUnlockResult(state)
    unlockResult.errorCode = errorCode
    // Passes the raw readerCommunicationStatus, not the refined status. A refused unlock therefore
    // carries "Rejected" text next to "reader connection: SUCCESS".
    unlockResult.errorMessage =
      buildErrorMessage(
            errorText,
            readerCommunicationStatus,
            reader,
            errorMessage
        )

    // Leaves metric untouched when there is no payload or the battery status is NotApplicable.
    populateUnlockResultWithBatteryMetrics(unlockResult, payload)

    return unlockResult
  }

  /**
   * Merges three maps in order: reader, payload, then result. Their keys do not overlap, so no
   * entry replaces another. The merged map is stored under the single key "AssaData".
   */
  internal fun extractUnlockData(reader: Reader, openingStatus: OpeningStatus, payload: ByteArray?, unlockResult: UnlockResult): UnlockData {
    var unlockData = UnlockData()
    val extractedData = mutableMapOf<String, Any>()

    extractedData.putAll(extractUnlockDataFromReader(reader))
    extractedData.putAll(extractUnlockDataFromPayload(payload))
    extractedData.putAll(extractUnlockStateFromUnlockResult(unlockResult))
    unlockData.put("AssaData", extractedData)
    return unlockData
  }

    /**
     * If the payload is null or containsData rejects it, the result is UNKNOWN with no message,
     * and the lock gets no firmware or battery. doorId is still read from any non-null payload.
     */
    internal fun extractUnlockDataEvent(
        reader: Reader,
        openingStatus: OpeningStatus,
        payload: ByteArray?,
        keyId: String,
        unlockData: UnlockData
    ): UnlockEventData {
        var message: String? = null
        var resultCode: ResultState?
        var battery: String? = null
        var lcuFirmware: String? = null
        var bleFirmware: String? = null
        val doorId = payload?.run { ByteArrayHelper.getDoorId(this) }

        if (payload != null && ByteArrayHelper.containsData(payload)) {
            lcuFirmware = ByteArrayHelper.getFirmwareVersionLCU(payload).takeIf { it.isNotEmpty() }
            bleFirmware = ByteArrayHelper.getFirmwareVersionBLE(payload).takeIf { it.isNotEmpty() }
            battery = ByteArrayHelper.getReaderBatteryStatus(payload).takeIf { ReaderBatteryStatus.NotApplicable != it }?.name

            // An "UnlockResult" entry already in unlockData is used instead of the status derived
            // from openingStatus and the payload. The value is matched against OpeningStatus
            // below, and anything other than SUCCESS or REJECTED falls into ERROR.
            val status =
                if (unlockData.containsKey("UnlockResult")) unlockData["UnlockResult"]
                else getUnlockingStatusFromOpeningStatus(openingStatus, payload)

            when (status) {
                OpeningStatus.SUCCESS -> {
                    resultCode = ResultState.SUCCESS
                    // The message is the unlock reason's name, or null when the payload reports
                    // NotApplicable.
                    message = ByteArrayHelper.getUnlockReason(payload).takeIf { UnlockReason.NotApplicable != it }?.name
                }
                OpeningStatus.REJECTED -> {
                    resultCode = ResultState.REJECTED
                    // A stored DidNotUnlockReason is rendered with toString(). Otherwise its name
                    // is decoded from the payload, giving null when it is NotApplicable.
                    message = if (unlockData.containsKey("DidNotUnlockReason"))
                        unlockData["DidNotUnlockReason"].toString() else getDidNotUnlockDescription(payload)
                }
                else -> {
                    resultCode = ResultState.ERROR
                    message = if (unlockData.containsKey("DidNotUnlockReason"))
                        unlockData["DidNotUnlockReason"].toString() else getDidNotUnlockDescription(payload)
                }
            }
        } else {
            resultCode = ResultState.UNKNOWN
        }

        // Every branch above assigns resultCode, so it is always set here.
        val result = Result(resultCode.name, message)
        val lock = Lock(
            reader.address(),
            doorId,
            reader.name,
            Firmware(lcuFirmware, bleFirmware),
            Battery(battery)
        )

        return UnlockEventData(keyId, lock = lock, result = result)
    }

  private fun populateUnlockResultWithBatteryMetrics(
    unlockResult: UnlockResult,
    statusPayload: ByteArray?
  ) {
    getBatteryMetrics(statusPayload)?.let { batteryMetrics ->
      unlockResult.metric = batteryMetrics
    }
  }

  /**
   * Returns null for a null payload or a NotApplicable status. Otherwise it returns a new Metric
   * whose batteryStatus text is prefixed with "Battery status: ".
   */
  private fun getBatteryMetrics(statusPayload: ByteArray?): Key.UnlockLogEvent.Metric? {
    statusPayload?.run {
      val batteryStatus =
          ByteArrayHelper.getReaderBatteryStatus(this).takeIf {
            ReaderBatteryStatus.NotApplicable != it
          }

      // The returns inside these inline run lambdas exit getBatteryMetrics itself, so reaching the
      // final return means there was no usable status.
      batteryStatus?.run {
        return Key.UnlockLogEvent.Metric()
            .apply { this.batteryStatus = "Battery status: $batteryStatus" }
      }
    }

    return null
  }

  /**
   * Maps each status to an UnlockState, a numeric code and a short text. SUCCESS depends on the
   * payload: null or empty gives 403 "Unlock operation completed", anything else gives 100
   * "Success". OUT_OF_RANGE maps to LOCK_FOUND, and both unsupported gesture statuses map to
   * REJECTED with 513. Any status not listed is logged and gives FAILED with 505.
   */
  private fun getDataFromOpeningStatus(unlockStatus: OpeningStatus, payload: ByteArray?): Triple<UnlockState, Int, String> =
    when (unlockStatus) {
      OpeningStatus.SUCCESS -> {
        if (payload == null || payload.isEmpty()) {
          Triple(UnlockState.UNLOCK_OPERATION_COMPLETED, 403, "Unlock operation completed")
        } else {
          Triple(UnlockState.SUCCEEDED, 100, "Success")
        }
      }

      OpeningStatus.TIMED_OUT -> Triple(UnlockState.TIMEOUT, 504, "Timed out")
      OpeningStatus.REJECTED -> Triple(UnlockState.REJECTED, 518, "Rejected")
      OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED ->
        Triple(UnlockState.FAILED, 507, "Communication error")

      OpeningStatus.BUSY -> Triple(UnlockState.FAILED, 506, "Lock busy")
      OpeningStatus.OUT_OF_RANGE -> Triple(UnlockState.LOCK_FOUND, 503, "Out of range")
      OpeningStatus.MOTION_NOT_SUPPORTED,
      OpeningStatus.TAP_NOT_SUPPORTED -> Triple(UnlockState.REJECTED, 513, "Not supported")

      OpeningStatus.READER_FAILURE -> Triple(UnlockState.FAILED, 514, "Reader failure")
      else -> {
          DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "getDataFromOpeningStatus - Unknown status $unlockStatus")
          Triple(UnlockState.FAILED, 505, "Error")
      }
    }

  private fun buildErrorMessage(
    errorText: String,
    readerConnectionStatus: OpeningStatus,
    reader: Reader,
    payloadDetails: String
  ): String {
    var errorMessage = errorText

    errorMessage +=
        ", [$payloadDetails], reader connection: $readerConnectionStatus, reader: ${reader.name}, address: ${reader.address()}"

    return errorMessage
  }

  /**
   * Only SUCCESS is refined. With no payload it stays SUCCESS; otherwise ByteArrayHelper.didUnlock
   * decides. For example, SUCCESS with a payload whose didUnlock is false becomes REJECTED. Every
   * other status passes through unchanged.
   */
  private fun getUnlockingStatusFromOpeningStatus(
    unlockStatus: OpeningStatus,
    payload: ByteArray?
  ): OpeningStatus {
    var status = unlockStatus
    if (status == OpeningStatus.SUCCESS) {
      status =
          when {
            payload == null || payload.isEmpty() -> OpeningStatus.SUCCESS
            ByteArrayHelper.didUnlock(payload) -> OpeningStatus.SUCCESS
            else -> OpeningStatus.REJECTED
          }
    }
    return status
  }

  /**
   * Returns "no payload" when the payload is null or containsData rejects it. Otherwise it returns
   * a comma-separated summary that starts with DidUnlock and adds each further field only when it
   * carries a value.
   */
  private fun getMessageFromStatusPayload(payload: ByteArray?): String {
    var msg = "no payload"
    if (payload != null && ByteArrayHelper.containsData(payload)) {
      msg = "DidUnlock: ${ByteArrayHelper.didUnlock(payload)}, "

      ByteArrayHelper.getUnlockReason(payload).takeIf { UnlockReason.NotApplicable != it }?.run {
        msg += " UnlockReason: $this, "
      }

      ByteArrayHelper.getDetailedUnlockReason(payload).takeIf {
        DetailedUnlockReason.NotApplicable != it
      }?.run {
        msg += "DetailedUnlockReason: $this, "
      }

      ByteArrayHelper.getDidNotUnlockReason(payload).takeIf {
        DidNotUnlockReason.NotApplicable != it
      }?.run {
        msg += "DidNotUnlockReason: $this, "
      }

      ByteArrayHelper.getDetailedDidNotUnlockReason(payload).takeIf {
        DetailedDidNotUnlockReason.NotApplicable != it
      }?.run {
        msg += "DetailedDidNotUnlockReason: $this, "
      }

      ByteArrayHelper.getFirmwareVersionBLE(payload).takeIf { it.isNotEmpty() }?.run {
        msg += "BLE FW: $this, "
      }

      ByteArrayHelper.getFirmwareVersionLCU(payload).takeIf { it.isNotEmpty() }?.run {
        msg += "LCU FW: $this, "
      }

      ByteArrayHelper.getDoorId(payload).takeIf { it.isNotEmpty() }?.run { msg += "Door ID: $this, " }

      ByteArrayHelper.getAccessControlSystem(payload).takeIf {
        it != AccessControlSystem.SystemUnknown
      }?.run {
        msg += "System: $this"
      }
    }

    return msg
  }

  private fun extractUnlockDataFromReader(reader: Reader): MutableMap<String, Any> {
    val unlockDataFromReader = mutableMapOf<String, Any>()
    unlockDataFromReader["ReaderName"] = reader.name
    unlockDataFromReader["ReaderAddress"] = reader.address()
    return unlockDataFromReader
  }

  /**
   * Returns an empty map for a null or data-less payload. Otherwise DoorID and DidUnlock are
   * always added, while the other fields are skipped when they carry no value. Reason, system and
   * battery values are stored as enum objects, not as names.
   */
  private fun extractUnlockDataFromPayload(payload: ByteArray?): MutableMap<String, Any> {
    val unlockDataFromPayload = mutableMapOf<String, Any>()
      payload?.takeIf { ByteArrayHelper.containsData(it) }?.let { data ->
          unlockDataFromPayload["DoorID"] = ByteArrayHelper.getDoorId(data)
          unlockDataFromPayload["DidUnlock"] = ByteArrayHelper.didUnlock(data)
          ByteArrayHelper.getUnlockReason(data).takeIf { it != UnlockReason.NotApplicable }
              ?.let { unlockDataFromPayload["UnlockReason"] = it }
          ByteArrayHelper.getDetailedUnlockReason(data).takeIf {
              it != DetailedUnlockReason.NotApplicable
          }?.let { unlockDataFromPayload["DetailedUnlockReason"] = it }
          ByteArrayHelper.getDidNotUnlockReason(data).takeIf {
              it != DidNotUnlockReason.NotApplicable
          }?.let { unlockDataFromPayload["DidNotUnlockReason"] = it }
          ByteArrayHelper.getDetailedDidNotUnlockReason(data).takeIf {
              it != DetailedDidNotUnlockReason.NotApplicable
          }?.let { unlockDataFromPayload["DetailedDidNotUnlockReason"] = it }
          ByteArrayHelper.getFirmwareVersionBLE(data).takeIf { it.isNotEmpty() }
              ?.let { unlockDataFromPayload["BLEFirmwareVersion"] = it }
          ByteArrayHelper.getFirmwareVersionLCU(data).takeIf { it.isNotEmpty() }
              ?.let { unlockDataFromPayload["LCUFirmwareVersion"] = it }
          ByteArrayHelper.getAccessControlSystem(data).takeIf {
              it != AccessControlSystem.SystemUnknown
          }?.let { unlockDataFromPayload["AccessControlSystem"] = it }
          ByteArrayHelper.getReaderBatteryStatus(data).takeIf {
              ReaderBatteryStatus.NotApplicable != it
          }?.let { unlockDataFromPayload["BatteryStatus"] = it }
      }

    return unlockDataFromPayload
  }

  /**
   * Stores the state's name, so the map holds a String under "UnlockResult".
   */
  private fun extractUnlockStateFromUnlockResult(unlockResult: UnlockResult): MutableMap<String, Any> {
    val unlockStatus = mutableMapOf<String, Any>()
    unlockStatus["UnlockResult"] = unlockResult.unlockState.name
    return unlockStatus
  }

  /**
   * Needs a non-null payload. In this file it is only called after the containsData check.
   */
  private fun getDidNotUnlockDescription(payload: ByteArray): String? {
    return ByteArrayHelper.getDidNotUnlockReason(payload).takeIf {
      DidNotUnlockReason.NotApplicable != it
    }?.name
  }

  /**
   * Groups vendor error codes into the SDK error types that isRecoverableError classifies. Only
   * SERVER_UNREACHABLE maps to CONNECTION_ERROR, which is the only recoverable case there.
   * Unlisted codes become UKNOWN_ERROR.
   */
  fun getErrorFromVendorCode(errorCode: MobileKeysApiErrorCode): ZDKErrorType {
    return when (errorCode) {
      MobileKeysApiErrorCode.SDK_BUSY -> ZDKErrorType.SERVICE_BUSY// Keystore is busy
      MobileKeysApiErrorCode.SERVER_UNREACHABLE -> // Device is not able to reach server
          ZDKErrorType.CONNECTION_ERROR
      MobileKeysApiErrorCode.INVALID_INVITATION_CODE, MobileKeysApiErrorCode.DEVICE_SETUP_FAILED, MobileKeysApiErrorCode.SDK_INCOMPATIBLE, MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, MobileKeysApiErrorCode.INTERNAL_ERROR, MobileKeysApiErrorCode.VAULT_CORRUPT -> ZDKErrorType.KEYSTORE_SETUP_ERROR// keystore setup error
      MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE -> // Invalid device
          ZDKErrorType.INVALID_DEVICE_ERROR
      else -> ZDKErrorType.UKNOWN_ERROR// unknown error
    }
  }

    /**
     * Missing parts become empty strings, for example "cause: , errorCode: X, status: ".
     */
    fun getErrorMessageFromMobileKeysException(cause: MobileKeysException): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("cause: ")
            .append(if (cause.causeMessage != null) cause.causeMessage else "")
            .append(", errorCode: ")
            .append(if (cause.errorCode != null) cause.errorCode else "")
            .append(", status: ")
            .append(
                if (cause.errorStatus != null)
                    cause.errorStatus else ""
            )
        return stringBuilder.toString()
    }

  /**
   * A null date or a formatting failure is caught and ignored, and any date left unset becomes an
   * empty string. If only endDate fails, startDate stays filled.
   */
  fun translateToDortanexKey(assaKey: MobileKey): LocalKey {
    var startDate: String? = null
    var endDate: String? = null
    try {
      // Locale.US fixes the digits and symbols used, whatever the device locale is.
      val df: Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
      startDate = df.format(assaKey.beginDate.timeInMillis)
      endDate = df.format(assaKey.endDate.timeInMillis)
    } catch (e: NullPointerException) {
    } catch (e: IllegalArgumentException) {
    }

      val key = LocalKey()
      key.dtstart = startDate ?: ""
      key.dtend = endDate ?: ""
      key.key_type = 2
      key.dortanex_key_zuid = assaKey.label
      key.encryption_key_hex = ""
      // The whole MobileKey is serialized with Gson as third-party content, and its identifier
      // value is stored separately beside it.
      key.third_party_content = Gson().toJson(assaKey)
      key.third_party_key_identifier = assaKey.identifier.value()
      return key
  }
}
