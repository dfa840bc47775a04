/*
 * Converts results and errors from the TR framework into this SDK's own result and error types,
 * and holds no state. extractUnlockDataEvent turns a device and an optional request error into an
 * UnlockEventData. It takes the message from zcpErrorFromErrorCode and the state from
 * unlockDataErrorToResultState. Both mappers treat the same seven authorization-related codes as a
 * rejection, so the two lists must be edited together. The other helpers build framework init
 * options, format epoch milliseconds as UTC timestamps and flatten a TRError into one log string.
 */
package com.dortanex.sdk.keystore.onity

import com.brivono.fs.trframework.TRDevice
import com.brivono.fs.trframework.TRError
import com.brivono.fs.trframework.TRFramework
import com.brivono.fs.trframework.TRFrameworkError
import com.dortanex.sdk.internal.Battery
import com.dortanex.sdk.internal.Firmware
import com.dortanex.sdk.internal.Lock
import com.dortanex.sdk.internal.Result
import com.dortanex.sdk.internal.ResultState
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.zdk.ZDKErrorType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object OnityUtil {

    /**
     * The seven listed codes give REJECTED. A TRError with a null code gives UNKNOWN rather than
     * ERROR. Every other code gives ERROR.
     */
    private fun unlockDataErrorToResultState(errorCode: TRFrameworkError?): ResultState {
        return when (errorCode) {
            TRFrameworkError.TRFrameworkErrorOpenDeviceCardDataNotAccepted,
            TRFrameworkError.TRFrameworkErrorAlreadyAuthorized,
            TRFrameworkError.TRFrameworkErrorSerialNumberDisabled,
            TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated,
            TRFrameworkError.TRFrameworkErrorBadPin,
            TRFrameworkError.TRFrameworkErrorInitFailureIncorrectPassword,
            TRFrameworkError.TRFrameworkErrorIncorrectPinCode -> {
                ResultState.REJECTED
            }
            null -> {
                ResultState.UNKNOWN
            }
            else -> {
                ResultState.ERROR
            }
        }
    }

    /**
     * Starts as SUCCESS with a fixed message and overwrites both only when requestError is
     * non-null. For example, TRFrameworkErrorBadPin gives state REJECTED and a message built from
     * ZDKErrorType.UNLOCK_REJECTED's message and code. An error whose code is null gives state
     * UNKNOWN with the UKNOWN_ERROR message.
     */
    internal fun extractUnlockDataEvent(trDevice: TRDevice, keyId: String, requestError: TRError?): UnlockEventData {
        var resultState = ResultState.SUCCESS
        var message = "Door successfully unlocked"
        if (requestError != null) {
            val zcpError = zcpErrorFromErrorCode(requestError.errorCode)
            resultState = unlockDataErrorToResultState(requestError.errorCode)
            message = "Message: ${zcpError.message} Code: ${zcpError.code}"
        }

        // Result stores the enum's name as a string, such as "REJECTED".
        val result = Result(resultState.name, message)
        val lock = Lock(
            id = trDevice.serialNumber,
            name = trDevice.deviceName,
            model = trDevice.productCode().toString(),
            firmware = Firmware(
                lock = trDevice.firmwareVersion().toString(),
                ble = trDevice.bleFriendlyName()
            ),
            battery = Battery(
                percentage = trDevice.brokerBatteryLevel?.toString()
            )
        )

        return UnlockEventData(keyId, result = result, lock = lock)
    }

    /**
     * Renders whole seconds in UTC and drops milliseconds. For example, 0 gives
     * "1970-01-01T00:00:00Z" and 1500 gives "1970-01-01T00:00:01Z".
     */
    internal fun formatUtcDate(millisecondsSinceEpoch: Long): String {
        val date = Date(millisecondsSinceEpoch)
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps ASCII digits whatever the device locale is.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // The literal 'Z' in the pattern only holds if the zone is UTC. Without this line the
        // default zone's local time would be printed with a Z suffix.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    /**
     * Autosync is always turned off here, and only passive scanning is left to the caller.
     */
    fun frameworkInitOptions (passiveScanning: Boolean): TRFramework.InitOptions {
        val initOptions = TRFramework.InitOptions()
        initOptions.autosyncEnabled = false
        initOptions.passiveScanningEnabled = passiveScanning
        return initOptions
    }

    /**
     * Null fields become empty strings, so all four labels always appear, for example "Error:
     * <error> cause: , errorCode: , info: " when nothing is set.
     */
    fun getErrorMessageFromTRError(error: TRError): String {
        return StringBuilder()
            .append("Error: " + error)
            .append(" cause: " + (error.errorMessage ?: ""))
            .append(", errorCode: " + (error.errorCode ?: ""))
            .append(", info: " + (error.additionalInfo ?: ""))
            .toString()
    }

    // A missing error code maps to an unknown error
    fun zcpErrorFromErrorCode(errorCode: TRFrameworkError?): ZDKErrorType {
        return when (errorCode) {
            // The same seven codes that unlockDataErrorToResultState reports as REJECTED.
            TRFrameworkError.TRFrameworkErrorOpenDeviceCardDataNotAccepted,
            TRFrameworkError.TRFrameworkErrorAlreadyAuthorized,
            TRFrameworkError.TRFrameworkErrorSerialNumberDisabled,
            TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated,
            TRFrameworkError.TRFrameworkErrorBadPin,
            TRFrameworkError.TRFrameworkErrorInitFailureIncorrectPassword,
            TRFrameworkError.TRFrameworkErrorIncorrectPinCode -> {
                ZDKErrorType.UNLOCK_REJECTED
            }
            TRFrameworkError.TRFrameworkErrorApiNotInitialized -> {
                ZDKErrorType.SDK_NOT_INITIALIZED
            }
            // Both SyncActive and, below, DeviceActive map to SERVICE_BUSY. Likewise
            // DiscoveryCancelled and UserCancelled both map to UNLOCK_INTERRUPTED.
            TRFrameworkError.TRFrameworkErrorSyncActive -> {
                ZDKErrorType.SERVICE_BUSY
            }
            TRFrameworkError.TRFrameworkErrorSyncFailure -> {
                ZDKErrorType.KEYSTORE_SYNC_ERROR
            }
            TRFrameworkError.TRFrameworkErrorDiscoveryCancelled -> {
                ZDKErrorType.UNLOCK_INTERRUPTED
            }
            TRFrameworkError.TRFrameworkErrorDeviceActive -> {
                ZDKErrorType.SERVICE_BUSY
            }
            TRFrameworkError.TRFrameworkErrorDeviceConnectionFailure -> {
                ZDKErrorType.CONNECTION_ERROR
            }
            TRFrameworkError.TRFrameworkErrorBTLENotSupported,
            TRFrameworkError.TRFrameworkErrorBTLEOff,
            TRFrameworkError.TRFrameworkErrorBTLEDisconnected -> {
                ZDKErrorType.BLUETOOTH_ERROR
            }
            TRFrameworkError.TRFrameworkErrorUserCancelled -> {
                ZDKErrorType.UNLOCK_INTERRUPTED
            }
            // A failed time validation is reported as a timeout, the same as a server timeout.
            TRFrameworkError.TRFrameworkErrorTimeValidationFailed,
            TRFrameworkError.TRFrameworkErrorServerTimeout -> {
                ZDKErrorType.TIME_OUT_ERROR
            }
            TRFrameworkError.TRFrameworkErrorLocationServicesDisabled,
            TRFrameworkError.TRFrameworkErrorInsufficientLocationPermissions -> {
                ZDKErrorType.PERMISSION_ERROR
            }
            TRFrameworkError.TRFrameworkErrorUndefinedDeviceFailure -> {
                ZDKErrorType.UNLOCK_ERROR
            }
            TRFrameworkError.TRFrameworkErrorInvalidApiCall -> {
                ZDKErrorType.KEYSTORE_SETUP_ERROR
            }

            // These codes are named explicitly but end in UKNOWN_ERROR, the same result as the
            // else branch, which catches any code not listed.
            TRFrameworkError.TRFrameworkErrorHostCommandNotSupported,
            TRFrameworkError.TRFrameworkErrorDeviceCommunicationFailure,
            TRFrameworkError.TRFrameworkErrorDeviceCommandPending,
            TRFrameworkError.TRFrameworkErrorPostFlashDiscoveryFailed,
            TRFrameworkError.TRFrameworkErrorPostFlashVersionCheckFailed,
            TRFrameworkError.TRFrameworkErrorDeviceCredentialsNotFound,
            TRFrameworkError.TRFrameworkErrorInvalidParam,
            TRFrameworkError.TRFrameworkErrorScanningTooFrequently,
            TRFrameworkError.TRFrameworkErrorPrivacyModeEnabled,
            TRFrameworkError.TRFrameworkErrorBrokerLockout,
            TRFrameworkError.TRFrameworkErrorBrokerMaintenanceRequired,
            TRFrameworkError.TRFrameworkErrorRemoteRtcUpdateDownloadFailed,
            TRFrameworkError.TRFrameworkErrorTransferNotAllowed,
            TRFrameworkError.TRFrameworkErrorLicenseNotFound,
            TRFrameworkError.TRFrameworkErrorUndefined,
            null -> {
                ZDKErrorType.UKNOWN_ERROR
            }
            else -> {
                ZDKErrorType.UKNOWN_ERROR
            }
        }
    }
}
