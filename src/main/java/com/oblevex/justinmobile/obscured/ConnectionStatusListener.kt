/*
 * Lets a session receive an error code and a key-received notification; BleV2Connection implements
 * both.
 */
package com.oblevex.justinmobile.obscured

interface ConnectionStatusListener {
    fun setErrorCode(errorCode: Int)
    fun onKeyReceived()
}
