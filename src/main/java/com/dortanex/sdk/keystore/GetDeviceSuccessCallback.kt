/*
 * Handles a successful device fetch: logs the event, passes the received device data to completion
 * unchanged even when it is null, and returns false.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class GetDeviceSuccessCallback(private val completion: (Device.Data?) -> Unit) :
        (Device.Data?) -> Boolean {
    override fun invoke(data: Device.Data?): Boolean {
        DortanexLog.serverLog(className, LogLevel.INFO, "INFO_DID_FETCH_DEVICE")
        completion(data)
        return false
    }
}
