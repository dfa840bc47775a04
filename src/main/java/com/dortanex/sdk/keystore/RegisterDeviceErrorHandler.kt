/*
 * Handles a failed device-registration call by sending an error log entry, together with the
 * Throwable, to the server.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.internal.DortanexLog

/**
 * Log error on register device call
 */
internal object RegisterDeviceErrorHandler: (Throwable?) -> Boolean {
    override fun invoke(error: Throwable?): Boolean {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_DEVICE_REGISTRATION", error, true)
        // Returns false in every case.
        return false
    }
}
