package com.oblevex.justinmobile.sdk.ble

import com.oblevex.justinmobile.sdk.model.JustinResult

/**
 * Callbacks that also receive the lock's result.
 */
interface IJustinBleResultCallbacks : IJustinBleResultBaseCallbacks {
    fun onSuccess(justinResult: JustinResult)
}
