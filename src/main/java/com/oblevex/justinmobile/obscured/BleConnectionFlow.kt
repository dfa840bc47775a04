/*
 * Drives a BLE connection through a small state machine on top of BaseMasterDeviceManager:
 * handleIntent turns GATT broadcast actions into connection events, onPrepare builds the
 * transition tree once, and onStartFlow attaches handlers to its states and events. The normal
 * path runs from IDLE to CONNECTED_WITH_SERVICES when services are discovered, then to
 * READ_PROTOCOL_INFO, where a header characteristic is read and its reply arrives later as
 * ACTION_DATA_AVAILABLE, then to HANDLE_PROTOCOL_VERSION, which fetches the digital key and
 * creates a version-specific session. Failures end through the disconnect or unexpectedResponse
 * events, whose handlers call finishExecution. onPrepare must run before onStartFlow, which
 * dereferences stateListener with !!.
 */
package com.oblevex.justinmobile.obscured

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.UUID

internal class BleConnectionFlow(
    context: Context,
    justinBleService: JustinBleService,
    justinBluetoothDevice: JustinDevice
) : BaseMasterDeviceManager(
    context,
    justinBleService,
    justinBluetoothDevice
) {

    private val logger: ILogger = LoggerFactory.getLogger(BleConnectionFlow::class.java)

    /**
     * Each recognised action either updates processState or fires an event on flowState; any other
     * action falls through the when and is ignored.
     */
    override fun handleIntent(intent: Intent) {
        val action = intent.action
        logger.debug("Action: $action State: ${flowState.request}")
        when (action) {
            "com.oblevex.bluetooth.ACTION_GATT_CONNECTED" -> {
                // Only the flag is recorded here, and the flow waits for service discovery before
                // it fires any event.
                processState.setConnected(true)
            }
            "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED" -> {
                // Discovery counts only while the process is running and the link is marked
                // connected, so a discovery broadcast that arrives after a disconnect is logged
                // and dropped instead of restarting the flow.
                if (processState.isRunning && processState.isConnected) {
                    logger.debug("Triggering connectedWithServices when: ${flowState.request.describe()}")
                    flowState.tryHandle(ConnectionEnums.ConnectionEvent.connectedWithServices)
                } else {
                    logger.warn("Triggered connectedWithServices when running: ${processState.isRunning} and connected: ${processState.isConnected}")
                }
            }
            "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED" -> {
                processState.setConnected(false)
                // A disconnect while IDLE is expected and ignored; in any other state 406 is
                // recorded so the disconnect handler can decide whether to reconnect.
                if (flowState.request != ConnectionEnums.ConnectionState.IDLE) {
                    // Unexpected disconnect
                    logger.debug("ACTION_GATT_DISCONNECTED received")
                    flowState.exception = JustinException(406)
                    flowState.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                }
            }
            "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE" -> {
                val data = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA")
                logger.debug("Received data: " + data + " " + BleConnectionFlow::class.java.name)
                if (flowState.request == ConnectionEnums.ConnectionState.READ_PROTOCOL_INFO) {
                    // The protocol-info reply must be exactly six characters, and anything else,
                    // including a null extra, fires unexpectedResponse; data arriving in any other
                    // state is only logged.
                    if (data != null && data.length == 6) {

                        // A parse failure in StackFrame becomes unexpectedResponse instead of
                        // an exception escaping the intent handling.
                        runCatching {
                            StackFrame(data, BleVersion.VERSION_BLE_1)
                        }.also {
                            if (it.isFailure) {
                                // After a failure getOrNull yields null, so the let block below is
                                // skipped and unexpectedResponse is the only effect.
                                flowState.tryHandle(ConnectionEnums.ConnectionEvent.unexpectedResponse)
                            }
                        }.getOrNull()?.let { commandResult ->
                            flowState.connection = commandResult

                            // Only a header of "01" advances the flow. Other values keep the
                            // stored result but leave the state unchanged.
                            if (commandResult.header.compareTo("01") == 0) {
                                flowState.tryHandle(ConnectionEnums.ConnectionEvent.receivedProtocolInfo)
                            }
                        }
                    } else {
                        flowState.tryHandle(ConnectionEnums.ConnectionEvent.unexpectedResponse)
                    }
                } else {
                    logger.debug("New data and not in READ_PROTOCOL_INFO")
                }
            }
        }
    }

    /**
     * The tree is built once, and later calls keep the existing stateListener together with the
     * handlers already registered on it.
     */
    override fun onPrepare() {
        // We already have a listener
        if (stateListener != null) return

        // The nesting means an event matches only from its parent state: for example,
        // receivedProtocolInfo while in CONNECTED_WITH_SERVICES has no transition, and
        // HANDLE_PROTOCOL_VERSION can leave only through disconnect.
        val idle = ConnectionEnums.ConnectionState.IDLE
        val disconnect = ConnectionEnums.ConnectionEvent.disconnect

        // Nested transitions: each one is only reachable from the state of its parent
        stateListener = StateMachineBuilder.start(idle)
            .withTransitions(
                StateMachineBuilder.on(ConnectionEnums.ConnectionEvent.connectedWithServices)
                    .to(ConnectionEnums.ConnectionState.CONNECTED_WITH_SERVICES)
                    .then(
                        StateMachineBuilder.on(ConnectionEnums.ConnectionEvent.readProtocolInfo)
                            .to(ConnectionEnums.ConnectionState.READ_PROTOCOL_INFO)
                            .then(
                                StateMachineBuilder.on(ConnectionEnums.ConnectionEvent.receivedProtocolInfo)
                                    .to(ConnectionEnums.ConnectionState.HANDLE_PROTOCOL_VERSION)
                                    .then(
                                        StateMachineBuilder.on(disconnect).to(idle)
                                    ),
                                StateMachineBuilder.on(ConnectionEnums.ConnectionEvent.unexpectedResponse).to(idle),
                                StateMachineBuilder.on(disconnect).to(idle)
                            ),
                        StateMachineBuilder.on(disconnect).to(idle)
                    )
            )
            .withListener(DefaultStateListener())
    }

    /**
     * Registers the handlers run on the connection states and events.
     */
    override fun onStartFlow() {
        // Throws if onPrepare has not built the listener yet.
        stateListener!!
            .onEnter(ConnectionEnums.ConnectionState.IDLE) {
                // Do Nothing
            }
            .onTrigger(ConnectionEnums.ConnectionEvent.disconnect) { context ->
                if (flowState.exception != null) {
                    // The error code decides reconnection: 409 (no single GATT service) always
                    // reconnects, and 406 (unexpected GATT disconnect) reconnects only if a
                    // session exists and is enabled. Any other code, such as 412 or 402, does not
                    // reconnect.
                    val mAutoReconnect: Boolean = when (flowState.exception!!.errorCode) {
                        409 -> {
                            true
                        }
                        406 -> {
                            if (operation != null
                                && operation!!.enabled
                            ) {
                                // Reconnect only if the current operation allows it
                                true
                            } else {
                                false
                            }
                        }
                        else -> {
                            false
                        }
                    }
                    // digitalKey is passed only when reconnecting and null otherwise, so a 412
                    // disconnect finishes with 412 and no key.
                    finishExecution(flowState.exception!!, true, if (mAutoReconnect) digitalKey else null)
                } else {
                    finishExecution(JustinException(400), true)
                }
            }
            .onTrigger(ConnectionEnums.ConnectionEvent.unexpectedResponse) {
                // An unreadable protocol-info reply ends the flow as a disconnect with no recorded exception does.
                finishExecution(JustinException(400), true)
            }
            .onLeave(ConnectionEnums.ConnectionState.CONNECTING) {
                // Do Nothing
            }
            .onEnter(ConnectionEnums.ConnectionState.CONNECTED_WITH_SERVICES) { context ->
                logger.debug("CONNECTED AND GOT SERVICES")
                // Dispatching at once moves the machine straight on to READ_PROTOCOL_INFO without
                // waiting for another broadcast.
                context.dispatch(ConnectionEnums.ConnectionEvent.readProtocolInfo)
            }
            .onEnter(
                ConnectionEnums.ConnectionState.READ_PROTOCOL_INFO,
                object : OperationHandler<ConnectedOperation> {
                    override fun handle(context: ConnectedOperation) {
                        logger.debug("READ_PROTOCOL_INFO")

                        val gattServices = bleService.supportedGattServices
                        // Exactly one supported service is expected; zero, several or a null list
                        // records 409, which the disconnect handler treats as reconnectable.
                        if (gattServices != null && gattServices.size == 1) {

                            // The header characteristic is looked up on that single service by a
                            // fixed UUID.
                            val readHeader: BluetoothGattCharacteristic =
                                gattServices[0].getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"))

                            // trying to read information from card
                            if (!bleService.readCharacteristic(readHeader)) {
                                // A false result means the read request was not started, so no
                                // ACTION_DATA_AVAILABLE will follow and the flow ends here.
                                context.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                            } else {
                                logger.debug("VERSION INFO SUCCESSFULLY READ")
                                // the data arrives with ACTION_DATA_AVAILABLE
                            }
                        } else {
                            logger.debug("NO_SERVICES_FOUND_ERROR")
                            context.exception = JustinException(409)
                            context.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                        }
                    }
                }
            )
            .onEnter(
                ConnectionEnums.ConnectionState.HANDLE_PROTOCOL_VERSION,
                object : OperationHandler<ConnectedOperation> {
                    override fun handle(flowContextGetVersion: ConnectedOperation) {
                        logger.debug("HANDLE_PROTOCOL_VERSION")

                        logger.debug("Device version: ${flowState.connection?.decodedHex}")

                        // The receiver is unregistered before the version is judged, so this
                        // happens on the error path and on the success path alike.
                        unregisterStatusReceiver()

                        // An empty or null decodedHex, or one that BleVersionFactory rejects, ends
                        // with 412; short-circuiting means the !! is reached only when decodedHex
                        // is non-empty.
                        if (flowState.connection?.decodedHex.isNullOrEmpty() || !BleVersionFactory.isSupportedVersion(flowState.connection!!.decodedHex)) {
                            logger.debug("Error managing received version")
                            flowContextGetVersion.exception = JustinException(412)
                            logger.warn(flowContextGetVersion.exception!!.message!!)
                            flowContextGetVersion.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                        } else {
                            // The lookup uses the installationId and unitId from the reply's
                            // extra, and both are passed as null when extra is null.
                            this@BleConnectionFlow.digitalKey = flowState.connection?.let { cmdResult ->
                                internalCallback.retrieveKey(
                                    DigitalKeyRetrieveParams(cmdResult.extra?.installationId, cmdResult.extra?.unitId)
                                )
                            }

                            // A missing key records 402, which the disconnect handler does not
                            // reconnect.
                            if (digitalKey == null) {
                                logger.debug("Got null digital key")
                                flowContextGetVersion.exception = JustinException(402)
                                flowContextGetVersion.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                            } else {

                                // The session type is chosen by the same decodedHex that was
                                // validated above, and it shares the service, callback and
                                // processState with this flow.
                                operation = BleVersionFactory.createSession(
                                    flowState.connection?.decodedHex!!,
                                    this@BleConnectionFlow.context,
                                    bleService,
                                    internalCallback,
                                    processState
                                )
                                // No exception is set before this disconnect, so the outcome
                                // depends on whatever flowState.exception already holds.
                                if (operation == null) {
                                    flowContextGetVersion.tryHandle(ConnectionEnums.ConnectionEvent.disconnect)
                                    return
                                }
                                // Handing over the key passes control to the session; its enabled
                                // flag is what later lets a 406 disconnect reconnect.
                                operation!!.handleKey(digitalKey!!)
                            }
                        }
                    }
                }
            )

    }
}
