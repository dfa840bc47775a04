/*
 * Runs a 0200 key exchange over BLE. handleKey stores the key and creates a fresh JustinStack0100,
 * with this object as both key provider and status listener. It then re-registers the broadcast
 * receiver and turns on notifications for the state characteristic. Each data broadcast carries a
 * hex string that the stack processes, and the stack's reply bytes are written to the command
 * characteristic. A processing failure records an error code and resets the session, and a GATT
 * disconnect also resets it.
 */
package com.oblevex.justinmobile.obscured

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.common.OpResult
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.UUID

class BleV2Connection constructor(
    context: Context,
    justinBleService: JustinBleService,
    private val processCallback: DigitalKeyCallback,
    justinProcessStatus: ConnectionStatus
) : BleSessionBase(context, justinBleService, justinProcessStatus), KeyProvider, ConnectionStatusListener {

    private val logger = LoggerFactory.getLogger(BleV2Connection::class.java)
    private var stack: JustinStack0100? = null
    /**
     * Starts at 400. sendCommand's failure branches overwrite it with 413, 412 or 402.
     */
    private var errorCode: Int = 400
    override val key: DigitalKey?
        get() = digitalKey

    private fun enableIndications() {
        val gatt = bleService.supportedGattServices
        // Returns quietly when no services are discovered yet. The characteristic is taken from
        // the first service only.
        if (gatt == null || gatt.isEmpty()) return
        val stateCharacteristic =
            gatt[0].getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"))
        bleService.enableCharacteristicNotification(stateCharacteristic, true)
    }

    /**
     * Drops the stack and the receiver first, so no further data is processed for this key.
     * onKeyReceived then reports the key tag result, and only after that are the status flags
     * cleared.
     */
    private fun resetSession() {
        stack = null
        unregisterReceiver()
        onKeyReceived()
        processStatus.setConnected(false)
        processStatus.setRunning(false)
    }

    override fun getPermissions(): Array<String> {
        return arrayOf("0200")
    }

    override fun createKeyFilter(data: ByteArray): Pair<DigitalKey, Boolean> {
        throw UnsupportedOperationException("This version only supports non RW keys")
    }

    /**
     * Registers the receiver that handles the Bluetooth Low Energy broadcasts.
     */
    private fun registerReceiver() {
        // The receiver object is built once and reused; each handleKey only repeats its
        // registration.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast that arrives after the session stopped reports failure 407 to
                    // the callback and is otherwise ignored.
                    if (!processStatus.isRunning) {
                        processCallback.onFailure(JustinException(407))
                        return
                    }
                    val action = intent.action ?: return
                    when (action) {
                        "com.oblevex.bluetooth.ACTION_GATT_CONNECTED" -> {
                            logger.debug("ACTION_GATT_CONNECTED received")
                            processStatus.setConnected(true)
                        }

                        "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED" -> {
                            logger.debug("ACTION_GATT_DISCONNECTED received")
                            resetSession()
                        }

                        "com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR" -> logger.debug(
                            "Descriptor write received"
                        )

                        "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE" -> {
                            // The payload is expected as a hex string. An absent extra raises
                            // IsoProtocolException here in onReceive, outside sendCommand's
                            // handlers.
                            val data =
                                intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA")
                                    ?: throw IsoProtocolException("StackCoordinator error: Received null data!")
                            logger.debug("Data received")
                            logger.debug("ACTION_DATA_AVAILABLE: $data")
                            sendCommand(data)
                        }

                        "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED" -> {
                            logger.debug("Data correctly written")
                            enabled = false
                        }
                    }
                }
            }
        }
        BleConnectionHelper.registerReceiver(context, receiver, BleVersionFactory.createIntentFilter())
    }

    override fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    override fun stop() {
        super.stop()
        if (processStatus.isRunning) resetSession()
    }

    override fun handleKey(digitalKey: DigitalKey) {
        this.digitalKey = digitalKey
        enabled = true
        // A new stack for each key means no protocol state carries over from an earlier exchange.
        // Unregistering before registering keeps the receiver from being registered twice.
        stack = JustinStack0100(this, this)
        unregisterReceiver()
        registerReceiver()
        enableIndications()
    }

    private fun sendCommand(cmdHex: String) {
        // Each caught failure maps to an error code and then ends the session: 413 for protocol or
        // unknown errors, 412 for an unknown stack version, 402 for an invalid key.
        try {
            if (stack == null) {
                throw IsoProtocolException("StackCoordinator error: NO stack initialized")
            }
            if (!cmdHex.isHexString()) {
                throw IsoProtocolException("StackCoordinator error: Received non-hex data!")
            }
            val outputBytes = stack!!.process(cmdHex.toHexBytes())
            val gatt = bleService.supportedGattServices
            // Requires exactly one discovered service, which is stricter than enableIndications,
            // where any non-empty list is enough.
            if (gatt == null || gatt.size != 1) {
                throw Exception("Gatt service not found")
            }
            val commandCharacteristic =
                gatt[0].getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"))
            commandCharacteristic.value = outputBytes
            if (!bleService.writeCharacteristic(commandCharacteristic)) {
                throw IsoProtocolException("StackCoordinator error: Couldn't write Bluetooth Low Energy characteristic")
            }
        } catch (e: IsoProtocolException) {
            logger.error("Unrecoverable stack error: ${e.localizedMessage!!}")
            setErrorCode(413)
            resetSession()
        } catch (e: UnknownStackVersionException) {
            logger.error("Unknown stack version identified")
            setErrorCode(412)
            resetSession()
        } catch (e: InvalidKeyException2) {
            logger.error("Invalid key: ${e.localizedMessage!!}")
            setErrorCode(402)
            resetSession()
        } catch (e: Exception) {
            logger.error("Unknown Bluetooth Low Energy error")
            setErrorCode(413)
            resetSession()
        }
    }

    override fun onKeyReceived() {
        // Looks up the key tag with CommandCodes.instance.codeEleven. The !! throws if no key is
        // set or no tag is found.
        val keyTagRaw =
            digitalKey?.getKeyTag(ByteArrayValue(CommandCodes.instance.codeEleven))!!.rawData
        val keyTagResponse = KeyTagResponse(keyTagRaw)

        // Accepted and rejected results both count as final outcomes and go to
        // reportOperationResult. Any other group becomes a JustinException reported through
        // onFailure.
        when (OpResult.getGroup(keyTagResponse.getJustinResult().opResult)) {
            OpResult.Group.ACCEPTED, OpResult.Group.REJECTED -> {
                processCallback.reportOperationResult(keyTagResponse) // KeyTag has finished
            }

            else -> {
                val e = ExceptionFactory.toJustinException(keyTagResponse.getJustinResult().opResult)
                processCallback.onFailure(e)
            }
        }
    }
}
