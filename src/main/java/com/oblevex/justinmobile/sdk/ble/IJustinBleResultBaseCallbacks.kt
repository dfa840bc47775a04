package com.oblevex.justinmobile.sdk.ble

import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Failure side of an unlocking run, posted on the main thread.
 */
interface IJustinBleResultBaseCallbacks {
    fun onFailure(justinException: JustinException)
}
