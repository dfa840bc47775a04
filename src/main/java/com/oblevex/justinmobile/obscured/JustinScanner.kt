package com.oblevex.justinmobile.obscured

import android.bluetooth.BluetoothManager
import android.content.Context
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.exceptions.JustinException

public open class JustinScanner(public open val context: Context) {
    /**
     * The interface to define callbacks for Scanning capabilities
     */
    public interface ScanCallback {
        /**
         * Called when a Justin device is found
         */
        public fun onDeviceFound(justinDevice: JustinDevice?)

        /**
         * Called when there is an error on the scanning
         */
        public fun onError(justinException: JustinException)
    }

    /**
     * Creates the checker handed to the scanner
     */
    public open fun createSettings(
    ): PermissionChecker = PermissionChecker(context = context)

    /**
     * The current scanner
     */
    public var scanner: BleScanner? = null
        private set

    /**
     * Sets the provided [callback] and starts scanning for Justin devices
     * @param technologyVersion the technology version to scan for
     * @param scanInterval the period of time in between scanning sessions
     * @param callback the callback to receive the scan events
     * @throws JustinException if the scan cannot be started
     */
    @Throws(JustinException::class)
    public fun startScanning(technologyVersion: TechnologyVersion, scanInterval: Int, callback: ScanCallback) {
        // getSystemService returns null when the service is unavailable; the cast to a non-null
        // type then throws before any scanner is built.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A new scanner is built on every call, with a fresh checker from createSettings.
        scanner?.stop()
        val newScanner: BleScanner = BleScanner2(context, technologyVersion, manager, createSettings())
        newScanner.startScan(scanInterval, callback)
        // Assigned only after startScan returns, so if it throws, scanner keeps its previous
        // value.
        scanner = newScanner
    }

    /**
     * Stops the current scanner and resets its device list
     */
    public fun stopScanning() {
        // Stops the scanner and resets the device list; does nothing when no scan was started.
        scanner?.stop()
        scanner?.resetDeviceList()
    }

    /**
     * Stops the current scanner
     */
    public fun pauseScanning() {
        // Does nothing when no scan was started.
        scanner?.stop()
    }

}
