package com.oblevex.justinmobile.obscured

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder

import com.oblevex.justinmobile.sdk.ble.IJustinBleDigitalKeyRetriever
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultBaseCallbacks
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultCallbacks
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.common.UnlockingMode
import com.oblevex.justinmobile.sdk.common.UnlockingParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

/**
 * Drives one BLE unlock at a time. The running flag lives in BackendRunState under
 * CardTransport.BLE, not in this instance.
 */
open class BleUnlocker(private val context: Context) {

    private val logger: ILogger = LoggerFactory.getLogger(BleUnlocker::class.java)
    private val blePermissionUtils = PermissionChecker(context)

    // Handle operations
    private var handlerMainProcess: Handler? = null

    // Device scanner instance
    private var deviceScanner: JustinScanner? = null
    private var bleService: JustinBleService? = null
    private var keyRetriever: IJustinBleDigitalKeyRetriever? = null
    private var startProcessCallbacks: IJustinBleResultBaseCallbacks? = null

    // Master connection
    private var masterDeviceManager: DeviceManager? = null

    var defaultUnlockingParams: UnlockingParams =
        UnlockingParams.Builder()
            .unlockingMode(UnlockingMode.STANDARD_MODE)
            .technologyVersion(TechnologyVersion.V1)
            .build()

    // Constants
    private val maxNumberConnectionRetriesToDevice = 3
    private val processRetryCount = 3
    private var retryCount = 0
    // Global timeout of the whole unlocking process, in milliseconds
    private val globalProcessTimeout = 10000

    // Boolean to limit the need of the initialize method of the service to once per instance or process
    private var serviceInitializing = false

    /**
     * Manages device connection to BLE Service
     */
    private val serviceConnection = object : ServiceConnection {

        // The cast to LocalBinder works only for an in-process binding. An initialize() failure is
        // only logged, and bleService stays set.
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            bleService = (service as JustinBleService.LocalBinder).service
            bleService?.let {
                if (!it.initialize()) {
                    logger.error("Unable to initialize Bluetooth")
                }
            }
            // Clearing the flag lets a later initializeBleServiceIfAbsent bind again once
            // bleService is null.
            serviceInitializing = false
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Dropping the reference makes the next start rebind the service.
            bleService = null
            serviceInitializing = false
        }
    }

    /**
     * Unlike handleStartUnlocking, missing Bluetooth permissions here throw from the constructor
     * instead of reaching a callback.
     */
    init {
        initializeBleServiceIfAbsent()

        val ex = blePermissionUtils.checkBluetoothPermissions()
        ex?.let {
            runCatching { context.unbindService(serviceConnection) }
            throw it
        }
    }

    /**
     * Starts device unlocking process: checks the permissions, scans for the device and connects
     * to it in background without blocking UI Thread.
     * Only one unlocking process can run at the same time.
     *
     * @param keyCallback  [IJustinBleDigitalKeyRetriever]: supplies the [DigitalKey] object
     * sent to the device.
     *
     * @param callbacks    [IJustinBleResultCallbacks] or [IJustinBleResultAndDiscoverCallbacks] callbacks
     *
     * @param unlockingParams parameters used for scanning and unlocking.
     *
     * Failures, such as missing permissions or an unlocking process already running,
     * are notified through onFailure of the callbacks.
     */
    fun handleStartUnlocking(
        keyCallback: IJustinBleDigitalKeyRetriever,
        callbacks: IJustinBleResultBaseCallbacks,
        unlockingParams: UnlockingParams
    ) {
        initializeBleServiceIfAbsent()

        // Initializes the logic to notify the time elapsed until the device has been found
        logger.debug("\u04ff Starting access point unlocking...")
        ElapsedTimer.start()
        // Checks if there is an ongoing unlocking process, if so, the callback is notified and no action results from the following instructions.
        if (getRunningState()) {
            // Error 401 goes to this call's callbacks and leaves the running process untouched.
            (handlerMainProcess ?: Handler(context.mainLooper)).post { callbacks.onFailure(JustinException(401)) }
            return
        }

        val intent = android.content.Intent(context, JustinBleService::class.java)
        // This run holds the binding; finishExecutionTasks unbinds it.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Stores the callbacks object strongly referenced in order to notify the processed objects.
        startProcessCallbacks = callbacks
        // Stores the keyRetriever object strongly referenced in order to get the DigitalKey object when connecting.
        keyRetriever = keyCallback
        // Every callback of this run is posted here, so apps receive them on the main thread.
        handlerMainProcess = Handler(context.mainLooper)
        // If there isn't a running Ble process, then starts the process.
        synchronized(this) {
            // The flag is set before the permission check so the failure path can clear it through
            // finishExecutionTasks.
            setRunningState(true)
            val ex = blePermissionUtils.checkPermissions()
            if (ex == null) {
                // If the unlocking operation is not completed before the global timeout,
                // the timeout handler notifies the App back.
                handlerMainProcess!!.postDelayed(
                    {
                        logger.debug("Fired timeout of $globalProcessTimeout")
                        callOnFailure(JustinException(410))
                    },
                    globalProcessTimeout.toLong()
                )
                // Allows 3 connection attempts in total: the first, then retries while the
                // decremented count stays above 0 (3→2→1 retry, →0 fail).
                retryCount = maxNumberConnectionRetriesToDevice
                try {
                    executeScanning(unlockingParams)
                } catch (justinError: JustinException) {
                    callOnFailure(justinError)
                } catch (error: Exception) {
                    // Any exception that is not a JustinException is reported as error 400.
                    callOnFailure(JustinException(400))
                }
            } else {
                callOnFailure(ex)
            }
        }
    }

    /**
     * Runs deferred device found event in main thread
     */
    private fun callOnDeviceFound() {
        // Drops a discovery that arrives after the run has ended, for example after the timeout.
        if (!getRunningState()) {
            return
        }
        logger.info("\u04ff Pre device Found: " + ElapsedTimer.elapsedSecondsText() + " sec")
        handlerMainProcess?.post {
            logger.info("\u04ff Device Found: " + ElapsedTimer.elapsedSecondsText() + " sec")
            // Only IJustinBleResultAndDiscoverCallbacks receive discovery; plain callbacks get
            // nothing.
            val callback = if (startProcessCallbacks is IJustinBleResultAndDiscoverCallbacks) {
                startProcessCallbacks as IJustinBleResultAndDiscoverCallbacks
            } else null
            callback?.onDeviceFound()
        }
    }

    /**
     * Runs deferred failure event in main thread
     */
    internal fun callOnFailure(e: JustinException) {
        logger.error(e.localizedMessage!!)
        // A failure that arrives after this instance's run has ended is only logged.
        if (e.errorCode != 401 && (startProcessCallbacks == null || !getRunningState())) {
            return
        }
        // With no handler yet, the failure is only logged.
        handlerMainProcess?.post {
            try {
                startProcessCallbacks?.onFailure(e)
            } finally {
                // Already Running case: don't affect the already running unlocking process
                if (e.errorCode != 401) {
                    startProcessCallbacks = null
                    finishExecutionTasks()
                    // Cancelled after cleanup so an open connection does not outlive the run.
                    masterDeviceManager?.cancel()
                }
            }
        }
    }

    /**
     * Runs deferred success event in main thread
     */
    internal fun callOnSuccess(opResultReportData: KeyTagResponse) {
        // Ignored if the run already ended, for example when the timeout failure came first.
        if (!getRunningState()) {
            return
        }
        // Must run before the post: cancelTimer removes every message on this handler and would
        // drop the success callback too.
        finishExecutionTasks()

        handlerMainProcess?.post {
            val callback = if (startProcessCallbacks is IJustinBleResultCallbacks) {
                startProcessCallbacks as IJustinBleResultCallbacks
            } else null
            callback?.onSuccess(opResultReportData.getJustinResult())
            // Clearing the callbacks means a later failure post reaches no app callback.
            startProcessCallbacks = null
        }
    }

    /**
     * Stops timeout handler
     */
    private fun cancelTimer() {
        // Cancels the timeout of the BLE unlocking process
        handlerMainProcess?.removeCallbacksAndMessages(null)
    }

    /**
     * Connects to a found device. digitalKey is null on the first attempt and holds the failed
     * attempt's key on a retry.
     */
    internal fun executeConnectDevice(
        context: Context,
        saltoDevice: JustinDevice,
        digitalKey: DigitalKey?,
        unlockingParams: UnlockingParams
    ) {
        if (!getRunningState()) {
            logger.debug("Executed executeConnectDevice when Running = false")
            return
        }

        logger.debug("\u04ff Connecting to ${saltoDevice.deviceAddress}...")
        logger.info("\u04ff Scanning finished, connecting...")
        // The service binding has not completed yet.
        bleService ?: run {
            callOnFailure(JustinException(500))
            return
        }
        val connectionStrategy =
            ConnectionFactory.getConnection(context, bleService!!, saltoDevice)
        // Starts the connection. On the first attempt digitalKey is null and the key is asked to the app;
        // on a retry the key of the failed attempt is provided again.
        connectionStrategy.start(digitalKey,
            processRetryCount,
            object :
                DigitalKeyCallback {
                override fun retrieveKey(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey? {
                    // If the current key has to be retried, reuse the same key in the retry.
                    if (digitalKey != null) {
                        logger.debug("Retrying with digital key")
                        return digitalKey
                    } else {
                        // Asks the app for the key; a failing retriever counts as no key.
                        val tempKey = try {
                            keyRetriever?.retrieve(digitalKeyRetrieveParams)
                        } catch (e: Throwable) {
                            null
                        }
                        // A null, throwing or invalid retriever result ends the run with 402.
                        // Returning null gives the connection no key.
                        if (tempKey == null || tempKey.isValid().not()) {
                            logger.error("Provided key is not valid")
                            callOnFailure(
                                JustinException(402)
                            )
                            return null
                        }
                        // The unlocking mode is applied only to a freshly retrieved key.
                        DigitalKeyTags.applyUnlockingMode(tempKey, unlockingParams.unlockingMode)
                        return tempKey
                    }
                }

                override fun reportOperationResult(opResultReportData: KeyTagResponse) {
                    logger.debug("Success startUnlocking with numberOfRetries: ${maxNumberConnectionRetriesToDevice - retryCount}")
                    callOnSuccess(opResultReportData)
                }

                override fun onFailure(ex: JustinException, retryWith: DigitalKey?) {
                    logger.debug("Error startUnlocking onFailure numberOfRetries: ${maxNumberConnectionRetriesToDevice - retryCount}")
                    // Without a retry key the run fails at once, whatever retries remain.
                    retryWith?.let { digitalKey ->
                        retryCount--
                        deviceScanner = null
                        if (retryCount > 0) {
                            logger.warn("Retrying connection with previous device...")
                            executeConnectDevice(
                                context,
                                saltoDevice,
                                digitalKey,
                                unlockingParams
                            )
                        } else {
                            callOnFailure(ex)
                        }
                    } ?: callOnFailure(ex)
                }
            })
        // Kept so callOnFailure can cancel this connection.
        masterDeviceManager = connectionStrategy
    }

    /**
     * Sends device scanning process in background
     */
    private fun executeScanning(unlockingParams: UnlockingParams) {
        logger.debug("====== STARTING Bluetooth Low Energy SCANNING ======")
        deviceScanner = JustinScanner(context).apply {
            startScanning(unlockingParams.technologyVersion,globalProcessTimeout,object :
                JustinScanner.ScanCallback {
                override fun onDeviceFound(justinDevice: JustinDevice?) {
                    // A null device means the scan ended without finding one, which is reported
                    // like the global timeout.
                    val selectedDevice =
                        justinDevice ?: run {
                            logger.debug("Timeout reached with no devices found")
                            callOnFailure(JustinException(410))
                            return
                        }
                    logger.debug(
                        String.format(
                            "Success called with device: %s - Address: %s - Path Loss: %s",
                            selectedDevice.deviceName,
                            selectedDevice.deviceAddress,
                            selectedDevice.pathLoss
                        )
                    )
                    callOnDeviceFound()
                    // A null key makes the connection ask the app's retriever for one.
                    executeConnectDevice(context, selectedDevice, digitalKey = null, unlockingParams)
                }

                override fun onError(justinException: JustinException) {
                    callOnFailure(justinException)
                }
            })
        }
    }

    /**
     * Frees used resources
     */
    private fun finishExecutionTasks() {
        logger.debug("finishExecutionTasks")
        logger.info("\u04ff Elapsed time: " + ElapsedTimer.elapsedSecondsText() + " sec")
        bleService?.disconnect()
        // unbindService throws when the connection is not bound, for example after a second
        // cleanup.
        runCatching { context.unbindService(serviceConnection) }
        setRunningState(false)
        // Cancels the timeout of the BLE unlocking process
        cancelTimer()
        deviceScanner?.pauseScanning()
    }

    private fun getRunningState(): Boolean {
        return BackendRunState.isRunning(CardTransport.BLE)
    }

    private fun initializeBleServiceIfAbsent() {
        synchronized(this) {
            // While a bind is pending, the flag blocks a duplicate bindService.
            if (bleService == null && serviceInitializing.not()) {
                serviceInitializing = true
                val intent = android.content.Intent(context, JustinBleService::class.java)
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    private fun setRunningState(state: Boolean) {
        BackendRunState.setRunning(CardTransport.BLE, state)
    }
}
