/*
 * Wraps a device-registration completion so a server log entry is written before the results are
 * forwarded unchanged.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType

/**
 * Log success on device register call
 */
internal class RegisterDeviceCompletion(
    private val completion: (List<Key.Store>, ErrorType?) -> Unit) : (List<Key.Store>, ErrorType?) -> Unit {

    /**
     * The log entry is written on every call, whether or not an error is passed.
     */
    override fun invoke(response: List<Key.Store>, instance: ErrorType?) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_DEVICE_REGISTRATION")
        this.completion(response, instance)
    }
}
