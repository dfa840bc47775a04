/*
 * Runs one connect-and-operate session with a BLE device. start stores the key and caller
 * callback, runs the subclass hooks onPrepare and onStartFlow, resets flowState, asks bleService
 * to connect, and registers a broadcast receiver whose intents go to handleIntent. Results reach
 * the caller only through internalCallback, which forwards at most one report or failure per run.
 * cancel and finishExecution both unregister the receiver, set the request back to IDLE and
 * disconnect; cancel also drops the callback.
 */
package com.oblevex.justinmobile.obscured

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oblevex.justinmobile.obscured.ConnectionEnums.ConnectionState.IDLE
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

abstract class BaseMasterDeviceManager(context: Context, justinBleService: JustinBleService, device: JustinDevice)
    : DeviceManager {

    private val logger = LoggerFactory.getLogger(BaseMasterDeviceManager::class.java)
    var digitalKey: DigitalKey? = null
    var bleService: JustinBleService = justinBleService
    private var device: JustinDevice = device
    var operation: BleSessionBase? = null
    var context: Context = context
    private var callback: DigitalKeyCallback? = null
    private var receiver: BroadcastReceiver? = null
    var flowState = ConnectedOperation()
    var processState = ConnectionStatus()
    var stateListener: ProcessStep<ConnectedOperation>? = null

    abstract fun onPrepare()

    /**
     * Disconnects and then closes the service, swallowing any exception from either so teardown in
     * cancel or finishExecution always goes on.
     */
    private fun disconnectGatt() {
        logger.debug("tryDisconnectGattIfConnected")
        try {
            bleService.disconnect()
            bleService.close()
        } catch (e: Exception) {
        }
    }

    override fun setDevice(justinBluetoothDevice: JustinDevice) {
        device = justinBluetoothDevice
    }

    override fun start(digitalKey: DigitalKey?, retryCount: Int, callback: DigitalKeyCallback) {
        // Running is set before anything else so internalCallback forwards results from this run,
        // and connected starts false.
        processState.setRunning(true)
        processState.setConnected(false)
        this.digitalKey = digitalKey
        this.callback = callback
        // Cleared so a later cancel does not stop a session object left over from an earlier run.
        operation = null

        logger.debug("Starting flow version ")
        onPrepare()

        onStartFlow()

        flowState.reset()
        flowState.request = IDLE
        if (stateListener != null) {
            stateListener!!.start(flowState)
        }

        // An empty address or a refused connect is first offered to flowState as a disconnect
        // event. Only if tryHandle returns false does the run fail, and then no receiver is
        // registered.
        if (device.deviceAddress.isEmpty() || !bleService.connect(device.deviceAddress)) {
            if (!flowState.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)) {
                finishExecution(JustinException(400))
                return
            }
        }

        // The previous receiver is unregistered before its reference is replaced, so it cannot
        // stay registered unreachable.
        unregisterStatusReceiver()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleIntent(intent)
            }
        }

        BleConnectionHelper.registerReceiver(context, receiver!!, BleVersionFactory.createIntentFilter())
    }

    abstract fun handleIntent(intent: Intent)

    /**
     * Each method checks isRunning. reportOperationResult and onFailure clear it before
     * forwarding, so only the first of them reaches the caller; retrieveKey returns null once the
     * run has stopped.
     */
    val internalCallback = object : DigitalKeyCallback {
        override fun retrieveKey(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey? {
            return if (processState.isRunning) callback?.retrieveKey(digitalKeyRetrieveParams) else null
        }

        override fun reportOperationResult(opResultReportData: KeyTagResponse) {
            if (processState.isRunning) {
                processState.setRunning(false)
                callback?.reportOperationResult(opResultReportData)
            }
        }

        override fun onFailure(ex: JustinException, retryWith: DigitalKey?) {
            if (processState.isRunning) {
                processState.setRunning(false)
                callback?.onFailure(ex, retryWith)
            }
        }
    }


    /**
     * Cancels any running process for the manager and resets the listener.
     */
    override fun cancel() {
        logger.debug("Canceling MasterDeviceManager processes...")
        // Clearing running first makes internalCallback drop any result that arrives during or
        // after cancel.
        processState.setRunning(false)
        processState.setConnected(false)
        unregisterStatusReceiver()
        callback = null
        digitalKey = null
        disconnectGatt()
        flowState.request = IDLE
        operation?.stop()
        logger.debug("MasterDeviceManager processes cancelled")
    }

    /**
     * Unregisters the receiver used by the manager.
     *
     * @return true if successfully unregistered
     */
    fun unregisterStatusReceiver(): Boolean {
        // Called before every registration and on teardown, so false is the normal result when no
        // receiver is registered.
        try {
            context.unregisterReceiver(receiver)
            return true
        } catch (e: Exception) {
            // Failure is reported through the return value
        }
        return false
    }

    abstract fun onStartFlow()

    /**
     * The failure goes through internalCallback, so it reaches the caller only while the run is
     * still marked running. Passing forceDisconnect as false keeps the BLE connection open.
     */
    fun finishExecution(justinException: JustinException, forceDisconnect: Boolean = true, retryWith: DigitalKey? = null) {
        logger.debug("Finishing execution with $justinException and force $forceDisconnect")

        digitalKey = null
        unregisterStatusReceiver()
        flowState.request = IDLE

        if (forceDisconnect) {
            disconnectGatt()
        }
        internalCallback.onFailure(justinException, retryWith)
    }

    /**
     * Shorthand that always disconnects and offers no retry key.
     */
    fun fail(justinException: JustinException) {
        finishExecution(justinException)
    }

    /**
     * Same as above, but the caller chooses whether to disconnect.
     */
    fun fail(justinException: JustinException, forceDisconnect: Boolean) {
        finishExecution(justinException, forceDisconnect)
    }
}
