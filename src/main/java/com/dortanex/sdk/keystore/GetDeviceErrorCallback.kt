/*
 * Handles a failed device fetch: logs the error to the server log, reports that no device data
 * exists by calling completion with null, and returns false.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class GetDeviceErrorCallback(private val completion: (data: Device.Data?) -> Unit) :
        (Throwable?) -> Boolean {
    override fun invoke(error: Throwable?): Boolean {
        DortanexLog.serverLog(className, LogLevel.ERROR, "ERROR_CALL_FETCH_DEVICE", error, true)
        completion(null)
        return false
    }
}
