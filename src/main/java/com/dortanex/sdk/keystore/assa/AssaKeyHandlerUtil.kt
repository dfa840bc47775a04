/*
 * Classifies ASSA keystore setup errors and collects the reader UUIDs to use for a device.
 * isRecoverableError logs each known error type to the server and reports whether the operation
 * may resume. getUuidsFromKeyStore gathers the assaUuids of all third-party keystores as integers
 * and skips entries that fail to parse. It returns AssaApi.DEFAULT_UUIDS when nothing usable is
 * found. Both log under the package-level className declared in AssaKeyUtil.kt.
 */
package com.dortanex.sdk.keystore.assa

import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType

internal object AssaKeyHandlerUtil {

    /**
     * Returns true only for CONNECTION_ERROR. Setup, invalid-device, busy and unknown errors are
     * logged but return false, and any other error type is neither logged nor treated as
     * recoverable.
     */
    internal fun isRecoverableError(deviceZuid: String, error: ErrorType): Boolean {

      var resumeOperation = false
      if (error == ZDKErrorType.CONNECTION_ERROR) {
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.ERROR,
            "ERROR_ASSA_INIT_SERVER_UNREACHABLE " + error.message + "... but this is a recoverable error",
            send = true
        )
        resumeOperation = true
      } else if (error == ZDKErrorType.KEYSTORE_SETUP_ERROR) {
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.ERROR,
            "ERROR_ASSA_INIT_INVALID_CODE " + error.message,
            send = true
        )
      } else if (error == ZDKErrorType.INVALID_DEVICE_ERROR ||
          error == ZDKErrorType.SERVICE_BUSY ||
          error == ZDKErrorType.UKNOWN_ERROR
      ) {
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.ERROR,
            "ERROR_ASSA_INIT " + error.message,
            send = true
        )
      }
      return resumeOperation
    }

    /**
     * A null device, a null store list, or stores with no parseable entries all give the default
     * array. For example, uuids "5", null and "x" give [5]. The null entry throws at !! and "x"
     * fails toInt; runCatching catches both and they are only logged.
     */
    internal fun getUuidsFromKeyStore(device: Device.Data?): Array<Int> {
        val uuids = ArrayList<Int>()
        device?.let {
            it.thirdPartyKeyStores?.let { stores ->
                for (keyStore in stores) {
                    keyStore.assaUuids?.let {
                        for (uuid in it) {
                            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Adding uuid : $uuid")
                            runCatching { uuid!!.toInt() }
                                .onSuccess { uuids.add(uuid!!.toInt()) }
                                .onFailure {
                                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Tried to parse a non-integer Uuid: $uuid")
                                }
                        }
                    }
                }

                // Checked only after every store has been scanned, so one parseable value in any
                // store is enough to skip the defaults.
                if (uuids.isEmpty()) {
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Found no uuids, using default")
                    return AssaApi.DEFAULT_UUIDS
                } else {
                    return uuids.toTypedArray()
                }
            }
        }

        return AssaApi.DEFAULT_UUIDS
    }

}
