/*
 * Runs the BLE handshake that comes before a digital key operation. Broadcast intents from the BLE
 * service become events on a state machine. Its entry handlers write a protocol TLV, read the
 * device's protocol frame, check the version, fetch the digital key and pass it to a session
 * created for that version. onPrepare must build the machine before onStartFlow attaches the
 * handlers. The intent handler and the companion handlers share progress through flowState
 * (current state, received frame, pending exception) and processState (running and connected
 * flags).
 */
package com.oblevex.justinmobile.obscured

import android.content.Context
import android.content.Intent
import com.oblevex.justinmobile.obscured.ConnectionEnums.ConnectionEvent
import com.oblevex.justinmobile.obscured.ConnectionEnums.ConnectionState
import com.oblevex.justinmobile.obscured.StateMachineBuilder.on
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.UUID

class BleProtocolSession(context: Context, justinBleService: JustinBleService, justinBluetoothDevice: JustinDevice) : BaseMasterDeviceManager(context, justinBleService, justinBluetoothDevice)
{

    private val logger4: ILogger = LoggerFactory.getLogger(BleProtocolSession::class.java)

    /**
     * Each branch acts only while the flow is in the state its message belongs to. A late
     * broadcast, such as a write finishing after a disconnect reset the flow to IDLE, fires no
     * event.
     */
    override fun handleIntent(intent: Intent)
    {
        val action = intent.action ?: return
        when (action) {
            "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED" -> if (this.flowState.request === ConnectionState.WRITE_APP_PROTOCOL) {
                this.flowState.tryHandle(ConnectionEvent.readProtocolInfo)
            }

            "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE" -> {
                val extra = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA")
                logger4.debug("Received data: " + (extra ?: "nulls"))
                if (this.flowState.request === ConnectionState.READ_PROTOCOL_INFO) {
                    // A missing payload, or one shorter than six characters, is treated as an
                    // unexpected response, which returns the flow to IDLE through
                    // onDisconnectState.
                    if (extra != null && extra.length >= 6) {
                        var mess: StackFrame?
                        try {
                            // Any Throwable from parsing is caught and reported as an unexpected
                            // response, so the receiver itself does not fail.
                            mess = StackFrame(extra, BleVersion.VERSION_BLE_2)
                        } catch (e: Throwable) {
                            mess = null
                            this.flowState.tryHandle(ConnectionEvent.unexpectedResponse)
                        }

                        if (mess != null) {
                            // The frame is stored even when its header is not "01". In that case
                            // no event fires and the flow stays in READ_PROTOCOL_INFO.
                            this.flowState.connection = mess
                            if (mess.header.compareTo("01") == 0) {
                                this.flowState.tryHandle(ConnectionEvent.receivedProtocolInfo)
                            }
                        }
                    } else {
                        this.flowState.tryHandle(ConnectionEvent.unexpectedResponse)
                    }
                }
            }

            "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED" -> {
                this.processState.setConnected(false)
                if (this.flowState.request !== ConnectionState.IDLE) {
                    logger4.debug("ACTION_GATT_DISCONNECTED received")
                    // Code 406 is recorded before the event fires, so the disconnect handler can
                    // report it.
                    flowState.exception = JustinException(406)
                    this.flowState.tryHandle(ConnectionEvent.disconnect)
                }
            }

            "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED" -> if (this.processState.isRunning && this.processState.isConnected) {
                logger4.info("\u04ff Connected with services, elapsed: " + ElapsedTimer.elapsedSecondsText() + " sec")
                logger4.debug("Triggering connectedWithServices when: " + this.flowState.request.describe())
                this.flowState.tryHandle(ConnectionEvent.connectedWithServices)
            } else {
                logger4.warn("Triggered connectedWithServices when running: " + this.processState.isRunning + " and connected: " + this.processState.isConnected)
            }

            "com.oblevex.bluetooth.ACTION_GATT_CONNECTED" -> this.processState.setConnected(true)
        }

    }

    override fun onStartFlow()
    {
        // Throws if onPrepare has not yet built the state machine.
        val stepper = stateListener!!
        val protocol = this
        // disconnect and unexpectedResponse share one handler, so every return to IDLE finishes
        // the execution the same way. The entry handlers start each step, and the next event comes
        // either from the handler itself or from a later broadcast.
        stepper
            .onEnter(ConnectionState.IDLE, IdleStep())
            .onTrigger(ConnectionEvent.disconnect) { session -> onDisconnectState(protocol, session) }
            .onTrigger(ConnectionEvent.unexpectedResponse) { session -> onDisconnectState(protocol, session) }
            .onLeave(ConnectionState.CONNECTING, ConnectingStep())
            .onEnter(ConnectionState.CONNECTED_WITH_SERVICES) { session -> onServicesDiscovered(protocol, session) }
            .onEnter(ConnectionState.WRITE_APP_PROTOCOL) { session -> onWriteProtocolState(protocol, session) }
            .onEnter(ConnectionState.READ_PROTOCOL_INFO) { session -> onReadProtocolState(protocol, session) }
            .onEnter(ConnectionState.HANDLE_PROTOCOL_VERSION) { session -> onHandleProtocolVersion(protocol, session) }
    }

    override fun onPrepare()
    {
        // Building only once means a repeated onPrepare keeps the existing machine and the
        // handlers already attached to it.
        if (stateListener != null) return
        // Each step may advance to the next one or fall back to IDLE on disconnect
        stateListener =
            StateMachineBuilder.start(ConnectionState.IDLE)
                .withTransitions(
                    on(ConnectionEvent.connectedWithServices)
                        .to(ConnectionState.CONNECTED_WITH_SERVICES)
                        .then(
                            on(ConnectionEvent.writeAppProtocol)
                                .to(ConnectionState.WRITE_APP_PROTOCOL)
                                .then(
                                    on(ConnectionEvent.readProtocolInfo)
                                        .to(ConnectionState.READ_PROTOCOL_INFO)
                                        .then(
                                            on(ConnectionEvent.receivedProtocolInfo)
                                                .to(ConnectionState.HANDLE_PROTOCOL_VERSION)
                                                .then(on(ConnectionEvent.disconnect).to(ConnectionState.IDLE)),
                                            on(ConnectionEvent.unexpectedResponse).to(ConnectionState.IDLE),
                                            on(ConnectionEvent.disconnect).to(ConnectionState.IDLE)
                                        ),
                                    on(ConnectionEvent.disconnect).to(ConnectionState.IDLE)
                                )
                        )
                ).withListener(DefaultStateListener())
    }

    companion object
    {

        private fun onIdleEntry(chain: ConnectedOperation)
        {

        }

        private fun onConnectedEntry(chain: ConnectedOperation)
        {

        }

        fun runDisconnectAction(chain: ConnectedOperation)
        {
            onIdleEntry(chain)
        }

        fun runServicesAction(chain: ConnectedOperation)
        {
            onConnectedEntry(chain)
        }

        // Advances straight to WRITE_APP_PROTOCOL, so the write starts as soon as services are
        // known.
        private fun onServicesDiscovered(protocol: BleProtocolSession, chain: ConnectedOperation)
        {
            protocol.logger4.debug("onServicesDiscovered")
            chain.tryHandle(ConnectionEvent.writeAppProtocol)
        }

        // Finishes with the stored exception, or with code 400 when none is set. The key is passed
        // only for 409, or for 406 while operation is enabled. For example, a 406 arriving while
        // operation is null or disabled passes no key.
        private fun onDisconnectState(protocol: BleProtocolSession, chain: ConnectedOperation)
        {
            val exception = protocol.flowState.exception
            if (exception != null) {
                val errorCode = exception.errorCode
                val mapped = if (errorCode == 409) true else errorCode == 406 && protocol.operation?.enabled == true
                protocol.finishExecution(exception, true, if (mapped) protocol.digitalKey else null)
            } else {
                protocol.finishExecution(JustinException(400), true)
            }

        }

        private fun onWriteProtocolState(protocol: BleProtocolSession, chain: ConnectedOperation)
        {
            val gattServices = protocol.bleService.supportedGattServices
            // Exactly one supported service is required. Otherwise disconnect fires, and this step
            // sets no exception.
            if (gattServices == null || gattServices.size != 1) {
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }

            val gattCharacteristic = gattServices[0].getCharacteristic(
                UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"))
            // The two-argument constructor makes this a private-class, primitive TLV with tag 0
            // and a one-byte value.
            val tlvs = listOf(TlvElement(0L, byteArrayOf(0x01)))
            gattCharacteristic.value = tlvs.encodeTlvs()
            // On success the flow does not advance here. It waits for ACTION_DATA_WRITE_FINISHED
            // in handleIntent.
            if (!protocol.bleService.writeCharacteristic(gattCharacteristic)) {
                protocol.logger4.debug("Write failed, calling disconnect")
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }

            protocol.logger4.debug("SBAPS successfully activated: JustIN Mobile")
        }

        // The read result arrives as ACTION_DATA_AVAILABLE, which handleIntent parses while the
        // flow is still in READ_PROTOCOL_INFO. Unlike the write step, a bad service list here
        // records 409, so onDisconnectState passes the key along.
        private fun onReadProtocolState(protocol: BleProtocolSession, chain: ConnectedOperation)
        {
            val gattServices = protocol.bleService.supportedGattServices
            if (gattServices != null && gattServices.size == 1) {
                val gattCharacteristic = gattServices[0].getCharacteristic(
                    UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"))
                if (!protocol.bleService.readCharacteristic(gattCharacteristic)) {
                    protocol.logger4.debug("Read failed, calling disconnect")
                    chain.tryHandle(ConnectionEvent.disconnect)
                    return
                }

                protocol.logger4.debug("Version info successfully read")
            } else {
                chain.exception = JustinException(409)
                chain.tryHandle(ConnectionEvent.disconnect)
            }

        }

        // Each failed check records an exception and then fires disconnect: 409 for the services,
        // 412 for the version and 402 for the key. A null session is the exception to this and
        // records none.
        private fun onHandleProtocolVersion(protocol: BleProtocolSession, chain: ConnectedOperation)
        {
            val gattServices = protocol.bleService.supportedGattServices
            if (gattServices == null || gattServices.size != 1) {
                chain.exception = JustinException(409)
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }

            protocol.logger4.debug("Handle protocol version. Device version: " + protocol.flowState.connection?.decodedHex)
            // This call comes before the version check, so it runs on the success path and on
            // every failure path that follows.
            protocol.unregisterStatusReceiver()
            val deviceHex = protocol.flowState.connection?.decodedHex
            // A missing or empty version and one the factory rejects both end with 412. The !! is
            // reached only after the null check has passed.
            if (deviceHex.isNullOrEmpty() || !BleVersionFactory.isSupportedVersion(protocol.flowState.connection!!.decodedHex)) {
                protocol.logger4.debug("Error managing received version")
                val ex = JustinException(412)
                chain.exception = ex
                protocol.logger4.warn(ex.message ?: "null")
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }

            protocol.logger4.debug("Finished Bluetooth Low Energy initialization")
            val stackFrame: StackFrame? = protocol.flowState.connection
            // With no stored frame, no key is requested and the key stays null, which then fails
            // with 402.
            protocol.digitalKey = if (stackFrame != null) protocol.internalCallback.retrieveKey(
                DigitalKeyRetrieveParams(
                    stackFrame.extra?.installationId,
                    stackFrame.extra?.unitId,
                )
            ) else null
            if (protocol.digitalKey == null) {
                protocol.logger4.debug("Got null digital key")
                chain.exception = JustinException(402)
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }

            protocol.operation = BleVersionFactory.createSession(
                protocol.flowState.connection!!.decodedHex,
                protocol.context,
                protocol.bleService,
                protocol.internalCallback,
                protocol.processState
            )
            if (protocol.operation == null) {
                chain.tryHandle(ConnectionEvent.disconnect)
                return
            }
            // Both !! are covered by the null checks above.
            protocol.operation!!.handleKey(protocol.digitalKey!!)

        }
    }
}
