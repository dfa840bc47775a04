package com.oblevex.justinmobile.sdk.ble

/**
 * Result callbacks that are also told when the lock is found.
 */
interface IJustinBleResultAndDiscoverCallbacks : IJustinBleResultCallbacks {
    fun onDeviceFound()
}
