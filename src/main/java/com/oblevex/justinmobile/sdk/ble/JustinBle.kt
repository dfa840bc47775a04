package com.oblevex.justinmobile.sdk.ble

import android.content.Context
import com.oblevex.justinmobile.obscured.BleUnlocker
import com.oblevex.justinmobile.sdk.common.UnlockingParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Entry point of BLE unlocking: one instance per process, running through [BleUnlocker].
 */
class JustinBle private constructor(context: Context) : BleUnlocker(context) {

    /**
     * Scans for the nearest lock, connects and sends it the key given by [keyRetriever].
     */
    fun startUnlocking(
        keyRetriever: IJustinBleDigitalKeyRetriever,
        callbacks: IJustinBleResultBaseCallbacks,
        unlockingParams: UnlockingParams
    ) = handleStartUnlocking(keyRetriever, callbacks, unlockingParams)

    companion object {
        @Volatile
        private var instance: JustinBle? = null

        /**
         * @throws JustinException when the Bluetooth permissions are missing.
         */
        @JvmStatic
        @Throws(JustinException::class)
        fun getInstance(context: Context): JustinBle =
            instance ?: synchronized(this) {
                instance ?: JustinBle(context.applicationContext).also { instance = it }
            }
    }
}
