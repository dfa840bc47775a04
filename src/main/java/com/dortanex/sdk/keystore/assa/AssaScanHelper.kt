/*
 * Runs foreground BLE discovery of lock readers for a key and returns each finished or failed
 * reader connection to the caller as an unlock result, event data and door data. startDiscovery
 * fetches the controller, replaces the broadcast callback and registers a listener that runs the
 * AssaKeyUtil chain. It then hands a ScanDelegate to BluetoothScanWrangler, which decides when to
 * start, stop, pause and resume. The controller, callback, saved trigger and delegate map are
 * object-wide, so a second startDiscovery replaces the first one's callback and listener. Pausing
 * clears the root trigger and keeps its first entry so that resuming can restore it.
 */
package com.dortanex.sdk.keystore.assa

import android.content.Context

import com.assaabloy.mobilekeys.api.DeviceEligibilityException
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.BluetoothMode
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanMode
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.BluetoothScanWrangler
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult

internal object AssaScanHelper {

    internal val className = AssaScanHelper::class.java.canonicalName
    /**
     * Keyed by Key.Data. A repeated startDiscovery for an equal key overwrites the entry, so stop
     * then hands only the latest delegate to the wrangler.
     */
    private val scanDelegates = mutableMapOf<Key.Data, BluetoothScanWrangler.ScanDelegate>()

    /**
     * Null until assaInitController runs; every ?. call below does nothing while it is null.
     */
    internal var readerConnectionController: ReaderConnectionController? = null
    private var readerConnectionCallback: ReaderConnectionCallback? = null

    /**
     * Written by pauseUnlock and read by resumeUnlock. It is shared by all delegates, so the most
     * recent pause wins.
     */
    internal var savedOpeningTrigger: OpeningTrigger? = null

    /**
     * Creates a new callback on every call; any earlier callback is unregistered first.
     */
    @Throws(ExceptionInInitializerError::class)
    private fun assaInitController(context: Context) {

        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_INIT_CONTROLLER")

        readerConnectionController = AssaApi.readerConnectionController
        // The previous receiver is unregistered before it is replaced; otherwise it would stay
        // registered and keep delivering results to an old listener.
        readerConnectionCallback?.unregisterReceiver()
        readerConnectionCallback =  ReaderConnectionCallback(context)
    }

    /**
     * Must run after assaInitController; with no callback yet, the listener is silently not
     * registered.
     */
    private fun assaRegisterListener(readerConnectionListener: ReaderConnectionListener) {

        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_REGISTER_LISTENER")

        readerConnectionCallback?.registerReceiver(readerConnectionListener)
    }


    /**
     * Clears the callback but keeps the controller reference, then stops scanning.
     */
    internal fun assaUnregisterAndStop() {

        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_UNREGISTER_RECEIVER")
        readerConnectionCallback?.unregisterReceiver()
        readerConnectionCallback = null

        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_STOP_SCANNING")
        readerConnectionController?.stopScanning()

    }

    /**
     * The listener captures keyId and completion. An opened connection is only logged; a closed
     * one passes its status payload on, and a failed one passes a null payload, so its result
     * comes from the status alone.
     */
    private fun createReaderConnectionListener(keyId: String, completion:(UnlockResult, UnlockEventData, UnlockData) -> Unit) = object : ReaderConnectionListener {
        override fun onReaderConnectionOpened(reader: Reader, openingType: OpeningType) {

            DortanexLog.printLog(className,  DortanexLog.LogLevel.INFO, "INFO_ASSA_API_CALLBACK_CONNECTION_OPENED reader-name: ${reader.name}, $openingType")
        }

        override fun onReaderConnectionClosed(reader: Reader, openingResult: OpeningResult) {

            DortanexLog.printLog(className,  DortanexLog.LogLevel.INFO, "INFO_ASSA_API_CALLBACK_CONNECTION_CLOSED reader-name: ${reader.name}, ${openingResult.openingType} ${openingResult.openingStatus}")
            handleResult(reader, openingResult.openingStatus, openingResult.statusPayload)
        }

        override fun onReaderConnectionFailed(
            reader: Reader,
            openingType: OpeningType,
            status: OpeningStatus
        ) {
            DortanexLog.printLog(className ,DortanexLog.LogLevel.INFO, "ERROR_ASSA_API_CALLBACK_CONNECTION_FAILED reader-name: ${reader.name}, $openingType $status")

            handleResult(reader, status, null)
        }

        private fun handleResult(
            reader: Reader,
            openingStatus: OpeningStatus,
            payload: ByteArray?
        ) {
            // The order matters: the door data embeds this result, and the event data embeds the
            // door data.
            val receiptResult = AssaKeyUtil.createUnlockResult(reader, openingStatus, payload)
            val receiptData = AssaKeyUtil.extractUnlockData(reader, openingStatus, payload, receiptResult)
            val responseEventData = AssaKeyUtil.extractUnlockDataEvent(reader, openingStatus, payload, keyId, receiptData)

            // The error message, when there is one, is logged locally and is not sent to the
            // server.
            receiptResult.errorMessage?.let { message ->
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, message)
            }
            completion(receiptResult, responseEventData, receiptData)
        }

    }

    /**
     * Replaces all root triggers with this single trigger.
     */
    internal fun assaAddUnlockTrigger(openingTrigger: OpeningTrigger) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_ADD_UNLOCK_TRIGGER")

        readerConnectionController?.scanConfiguration?.rootOpeningTrigger?.clear()
        readerConnectionController?.scanConfiguration?.rootOpeningTrigger?.add(openingTrigger)
    }

    /**
     * Reads the trigger list before clearing the root trigger and returns it. Without a controller
     * it returns an empty list.
     */
    internal fun assaRemoveUnlockTriggers() : List<OpeningTrigger> {

        val triggers = readerConnectionController?.scanConfiguration?.rootOpeningTrigger?.openingTriggers ?: listOf()
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_API_REMOVE_UNLOCK_TRIGGER: ${triggers.size}")

        readerConnectionController?.scanConfiguration?.rootOpeningTrigger?.clear()
        return triggers
    }

    /**
     * Scanning runs in the foreground under the notification built by UnlockNotification.
     */
    internal fun assaStartScanning(context: Context) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ASSA_START_FOREGROUND_SCANNING")
        readerConnectionController?.startForegroundScanning(UnlockNotification.create(context))
    }

    /**
     * Falls back to HIGH when the eligibility check returns null or throws
     * DeviceEligibilityException.
     */
    private fun getOptimalRssiSensitivity(context: Context): RssiSensitivity {
        try {
            val deviceEligibility = MobileKeysApi.checkEligibility(context)
            return deviceEligibility?.recommendedRssiSensitivity() ?: RssiSensitivity.HIGH

        } catch (e: DeviceEligibilityException) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ASSA_CHECK_ELIGIBILITY Failed to get RSSI sensitivity, defaulting to HIGH")
            return RssiSensitivity.HIGH
        }
    }

    /**
     * The root trigger is a single LoggingOpeningTrigger, and the given ids are spread as varargs.
     * Background scanning is off, and connecting to a reader does not stop the scan.
     */
    fun buildScanConfiguration(context: Context, uuids: Array<Int>): ScanConfiguration {

        val trigger = LoggingOpeningTrigger(context)

        val scanConfiguration = ScanConfiguration.Builder(
            arrayOf(trigger),
            *uuids
        )
            .setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
            .setRssiSensitivity(getOptimalRssiSensitivity(context))
            .setAllowBackgroundScanning(false)
            .setBluetoothModeIfSupported(BluetoothMode.DUAL)
            .setConnectingToReaderStopsScanning(false)
            .build()

        return scanConfiguration
    };

    /**
     * Synchronized on this object, together with stop, so registering and removing delegates do
     * not interleave.
     */
    @Synchronized
    @Throws(ExceptionInInitializerError::class)
    fun startDiscovery(context: Context, key: Key.Data, completion:(UnlockResult, UnlockEventData, UnlockData) -> Unit) {

        DortanexLog.printLog(className,  DortanexLog.LogLevel.INFO, "INFO_ASSA_SCAN_START_DISCOVERY")

        assaInitController(context)

        assaRegisterListener(createReaderConnectionListener(key.id, completion))

        // Scan lifecycle is driven by BluetoothScanWrangler
        val scanDelegate = object : BluetoothScanWrangler.ScanDelegate {
            override fun startScan() {
                assaStartScanning(context)
            }

            override fun stopScan() {
                assaUnregisterAndStop()
            }

            override fun pauseUnlock() {
                // Only the first removed trigger is kept; any further triggers are lost across a
                // pause and resume.
                savedOpeningTrigger = assaRemoveUnlockTriggers().firstOrNull()
            }

            override fun resumeUnlock() {
                // Does nothing if no trigger was saved during a pause.
                savedOpeningTrigger?.let { assaAddUnlockTrigger(it) }
            }
        }
        scanDelegates[key] = scanDelegate
        BluetoothScanWrangler.startScan(scanDelegate)

    }

    /**
     * Does nothing when no delegate is stored for the key.
     */
    @Synchronized
    fun stop(key: Key.Data) {
        DortanexLog.printLog(className,  DortanexLog.LogLevel.INFO, "INFO_ASSA_SCAN_STOP")
        val scanDelegate = scanDelegates[key]
        if (scanDelegate != null) {
            scanDelegates.remove(key)
            BluetoothScanWrangler.stopScan(scanDelegate)
        }
    }
}
