/*
 * Runs a timed Bluetooth LE scan that picks one nearby device and hands it to a ScanCallback. The
 * constructor checks the adapter, whether it is enabled, location and permissions, and throws
 * JustinException before any scan can start. startScan posts a main-looper tick every 500 ms,
 * while advertisements passed to onScanResult2 are filtered and stored in deviceList. Each tick
 * takes deviceList.findMinDevice() and ends the scan when that device is under the path-loss
 * threshold, after ten ticks, or at the caller's timeout; fail reports an error instead. The
 * scanning flag makes late results and queued ticks do nothing once the scan is stopped.
 */
package com.oblevex.justinmobile.obscured

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class BleScanner(
    context: Context, technologyVersion: TechnologyVersion,
    bluetoothManager: BluetoothManager?, blePermissionUtils: PermissionChecker
) {

    private val defaultTxPower = -8
    /**
     * A device strictly below this path loss is accepted on the next tick, and near-only devices
     * above it are dropped.
     */
    private val pathLossThreshold =
        if (technologyVersion == TechnologyVersion.V1) 50F else 60F

    /**
     * A stored device under this path loss triggers a tick straight from onScanResult2: rssi -50
     * with the default tx power of -8 gives 42.
     */
    private val strongPathLoss = 45F

    private val scanPeriod: Float = 500F
    private val logger = LoggerFactory.getLogger(BleScanner::class.java)
    /**
     * After this many ticks (5000 ms at the 500 ms period), any stored device is accepted even
     * above pathLossThreshold.
     */
    private val connectTicks: Float = 10F

    var bluetoothAdapter: BluetoothAdapter? = null
    private var deviceList: DeviceListAdapter? = null

    private var callback: JustinScanner.ScanCallback? = null
    private var handler: Handler? = null
    private val scanning = AtomicBoolean()
    private var tickCount: Int = 0
    /**
     * Global timeout in ticks, set by startScan: a 3000 ms interval gives 3000 / 500 = 6.
     */
    private var maxTicks = 0F

    init {
        this.bluetoothAdapter = bluetoothManager?.adapter

        // No Bluetooth adapter available
        if (bluetoothAdapter == null) throw JustinException(403)

        // Bluetooth is disabled
        if (!bluetoothAdapter!!.isEnabled) throw JustinException(405)

        // The location check runs only after the adapter checks pass, and the error code depends
        // on whether the OS is Android 10 (Q) or newer.
        if (blePermissionUtils.requiresLocationPermission() && !DeviceCapabilities.isGpsProviderEnabled(
                context
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw JustinException(505)
            } else {
                throw JustinException(502)
            }
        }

        if (blePermissionUtils.isBluetoothAvailable()) {
            val ex = blePermissionUtils.checkPermissions()
            if (ex != null) throw ex
        }

        // deviceList is still null here because its initializer above runs first, so this always
        // creates the adapter.
        this.deviceList?.clearDevices() ?: run {
            this.deviceList = DeviceListAdapter()
        }
    }

    /**
     * Ends the scan without calling the callback, unlike fail and the tick's finishScan.
     */
    fun stop() {
        stopScanning()
    }

    fun resetDeviceList() {
        this.deviceList = DeviceListAdapter()
    }

    abstract fun onStart()
    abstract fun onStop()

    fun startScan(scanInterval: Int, callback: JustinScanner.ScanCallback) {
        logger.debug("Starting a $scanInterval ms scanning with a threshold of $pathLossThreshold dBm")

        this.callback = callback
        this.deviceList?.clearDevices()
        tickCount = 0
        // The division is in floating point, so an interval that is not a multiple of 500 rounds
        // up to the next whole tick.
        maxTicks = scanInterval / scanPeriod

        handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed(tickRunnable, scanPeriod.toLong())
        scanning.set(true)

        onStart()
    }

    /**
     * Clearing scanning first makes onScanResult2 and any tick already running return early, and
     * removeCallbacks drops the queued tick.
     */
    private fun stopScanning() {
        scanning.set(false)
        onStop()
        deviceList?.clearDevices()
        handler?.removeCallbacks(tickRunnable)
    }

    open fun fail() {
        stopScanning()
        logger.debug("Finished Scanning and calling failure")
        // Scanning finished without a result
        callback?.onError(JustinException(416))
    }

    @SuppressLint("MissingPermission")
    fun onScanResult2(rssi: Int, device: BluetoothDevice, scanRecord: ByteArray) {
        // Non-negative rssi values are discarded, as is anything that arrives after the scan
        // stops.
        if (!scanning.get() || rssi >= 0) return

        logger.debug(String.format(Locale.US, "New Device: %s @ %d %s", device.name, rssi, device.address))

        val records = AdvertisingParser.parseRecord(scanRecord)

        // Record type 10: TX power level
        val txPower = records[10]?.let { AdvertisingParser.txPower(it) }
            ?: defaultTxPower
        // For example, tx power -8 and rssi -60 give 52, which is above the V1 threshold of 50 but
        // below 60.
        val pathLoss = txPower - rssi
        if (records.isEmpty()) {
            logger.debug("Scan Record Empty")
        } else {
            logger.debug(
                "Scan Record: MAC=${device.address} " +
                        "PathLoss=${pathLoss}dBm " +
                        "TxPower=${if (records[10] == null) "null" else AdvertisingParser.txPower(records[10]!!)}dBm " +
                        "Rssi=${rssi}dBm " +
                        "$records"
            )
        }
        var addDevice = false

        var isLegacy: Boolean = false
        // A record 7 whose legacyBytes match firstUuidBytes marks a legacy device, which is
        // accepted without a status frame.
        if (records.containsKey(7)) {
            val bleUuids = BleUuids
            if (Arrays.equals(
                    bleUuids.firstUuidBytes,
                    AdvertisingParser.legacyBytes(records[7]!!)
                )
            ) {
                addDevice = true
                isLegacy = true
                logger.debug("Found legacy device")
            }
        }

        var statusFrame: StatusFrame? = null

        var isNearOnly: Boolean = false
        // Record type 255: manufacturer specific data
        if (records.containsKey(255)) {
            statusFrame = AdvertisingParser.statusFrame(records[255]!!)
            if (statusFrame != null && statusFrame.isHeaderValid()) {
                // As we can validate the status frame based on the manufacturer data, this is considered as a valid device!
                addDevice = true

                val justinDevice1 = JustinDevice(device, pathLoss, statusFrame)
                val macAddress = device.address
                val deviceName = device.name
                val isDigitalKeyReady = justinDevice1.isManufacturerDataValid
                isNearOnly = statusFrame.isNear()

                logger.debug(
                    "New device found: mac=" + macAddress +
                            ", name=" + deviceName +
                            ", rssi=" + rssi +
                            ", path_loss=" + pathLoss +
                            ", tx_power=" + txPower +
                            ", isDigitalKeyReady: " + isDigitalKeyReady +
                            ", isNearOnly: " + isNearOnly
                )
            }
        }

        // On V1, a near-only frame at path loss 55 is dropped here, while legacy devices skip this
        // check.
        if (!isLegacy && isNearOnly && pathLoss > pathLossThreshold) {
            logger.debug("Near only device detected, ignoring device with path loss $pathLoss dBm")
            return
        }

        // Only a legacy match or a status frame with a valid header gets past this point, and
        // scanning is checked again.
        if (!addDevice || !scanning.get()) return

        val justinDevice = JustinDevice(device, pathLoss, statusFrame)
        // A device is stored only if JustinDevice also reports valid manufacturer data.
        if (scanning.get() && justinDevice.isManufacturerDataValid) {
            this.deviceList!!.addOrReplaceDevice(justinDevice)
            this.deviceList!!.notifyDataSetChanged()
            if (pathLoss < strongPathLoss) {
                logger.debug("\u04ff Found a device with a strong path loss (${pathLoss} dBm), connect directly")
                // This runs a tick on the caller's thread at once, which advances tickCount and
                // may end the scan.
                tickRunnable.run()
            }
        }
    }

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!scanning.get()) return

            logger.debug("Ticker: $tickCount")
            tickCount++

            val minDevice = deviceList?.findMinDevice()

            // The tick accepts a device below the threshold at once, or any device once
            // connectTicks is reached.
            if (minDevice != null && (minDevice.pathLoss < pathLossThreshold || tickCount >= connectTicks)) {
                logger.debug("We found some devices so we’re connecting to the one which has better path loss: " + minDevice.pathLoss)
                finishScan(minDevice)
                return
            } else if (tickCount >= maxTicks) {
                logger.debug("Global timeout reached, no devices found below any path loss")
                deviceList!!.clearDevices()
                finishScan(minDevice)
                return
            }

            handler?.postDelayed(this, scanPeriod.toLong())
        }

        // In both branches stopScanning clears the list before the callback runs, so minDevice
        // must already have been read. With no callback set, the scan is only stopped.
        private fun finishScan(minDevice: JustinDevice?) {
            logger.debug("Finished Scanning and calling success")
            callback?.let {
                val deviceList = deviceList
                if (deviceList == null || deviceList.count <= 0) {
                    stopScanning()
                    it.onDeviceFound(null)
                } else {
                    stopScanning()
                    it.onDeviceFound(minDevice)
                }
            } ?: run {
                stopScanning()
            }
        }

    }
}
