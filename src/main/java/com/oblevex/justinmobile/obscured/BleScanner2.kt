/*
 * Runs a low-latency Bluetooth LE scan on behalf of the BleScanner base class. onStart and onStop
 * start and stop the adapter's LE scanner with one shared callback object. That callback turns
 * each result that carries raw advertising bytes into an onScanResult2 call, and turns a scan
 * failure into fail().
 */
package com.oblevex.justinmobile.obscured

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.oblevex.justinmobile.sdk.common.OpenForTesting
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

@OpenForTesting
@SuppressLint("MissingPermission")
internal open class BleScanner2 @Throws(JustinException::class) constructor(
    context: Context,
    technologyVersion: TechnologyVersion,
    bluetoothManager: BluetoothManager,
    blePermissionUtils: PermissionChecker
) : BleScanner(context, technologyVersion, bluetoothManager, blePermissionUtils) {
    private val logger3: ILogger = LoggerFactory.getLogger(BleScanner2::class.java)


    /**
     * Returns the one callback held in scanCallback, and onStart and onStop both pass this same
     * instance, because stopScan ends only the scan that was started with that exact callback
     * object.
     */
    open fun stopScanning(): ScanCallback {
        return scanCallback
    }

    override fun onStart() {
        val bluetoothAdapter = bluetoothAdapter
        // When the adapter is null or Bluetooth is off, bluetoothLeScanner is null, so the safe
        // calls make starting a silent no-op.
        val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner

        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        // An empty filter list means no filtering, so every advertisement in range is reported.
        val scanFilters = ArrayList<ScanFilter>()
        logger3.debug("Starting post Lollipop scanning...")
        bluetoothLeScanner?.startScan(scanFilters, scanSettings, stopScanning())
    }

    override fun onStop() {
        logger3.debug("====== STOPPING Bluetooth Low Energy SCANNING ======")
        val bluetoothAdapter = bluetoothAdapter
        val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        bluetoothLeScanner?.stopScan(stopScanning())
    }
    private val scanCallback: ScanCallback = object : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            handleResult(result)

        }

        // Batch delivery feeds each item through the same handleResult, so a result is handled the
        // same way however it arrives.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
             for( result in results){
                 handleResult(result)
             }
        }

        private fun handleResult(result: ScanResult) {
            val rssi = result.rssi
            val device = result.device
            val scanRecord = result.scanRecord
            // Results without a scan record or without raw bytes are dropped, so onScanResult2
            // always receives a non-null byte array.
            if (scanRecord != null && scanRecord.bytes != null) {
                 onScanResult2(rssi, device, scanRecord.bytes)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            logger3.error("Scan failed with error code: $errorCode")
            // The error code is only logged here, and the failure is passed on through the base
            // class's fail().
            fail()
        }

    }

}
