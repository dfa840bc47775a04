/*
 * Frames an ISO 7816-4 style command and response exchange over a ChannelHandler. Each packet
 * passed to process is classified and assembled into a request. The request goes to the
 * LocalStateCoordinator through transmit, and the reply comes back with a status word, split into
 * Le-sized chunks when it is too long. A DefaultStateMachine holds the current LayerState, and
 * process switches on that state and dispatches StackEvents to move between states. Long requests
 * arrive as MULTI_REQ chunks and close with a simple packet; long responses wait in
 * pendingResponse for later calls. A protocol or event error resets the coordinator and the layer,
 * and the answer is 6F00.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.hce.JustinHceBase
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

internal open class Iso7816Layer(stackVersion: StackVersion?) : ChannelHandler {

    /**
     * Upper limit for the response chunk size: any Le above 196 (0xC4) is lowered to 196 before it
     * is stored in expectedLe.
     */
    private val maxLe = 0xC4
    /**
     * Byte written as the second status byte when more than 255 bytes are still pending; as an Int
     * it is -1, which converts back to 0xFF in appendMoreDataStatus.
     */
    private val moreDataFlag = 0xFF.toByte()
    private val maxByte = 0xFF

    /**
     * CLA, INS and response INS bytes that classifyPacket compares against the first two header
     * bytes to tell MULTI_REQ, SIMPLE_REQ and GET_RESP apart.
     */
    private val multiCla = 0x10.toByte()
    private val multiReqIns = 0xC2.toByte()
    private val respIns = 0xC0.toByte()
    /**
     * CLA byte that marks a simple packet, either a SIMPLE_REQ or a GET_RESP.
     */
    private var simpleCla: Byte = 0x0

    /**
     * Its request property holds the current LayerState, and process reads it on every loop pass.
     */
    private var stateMachine: DefaultStateMachine? = null
    private var pendingResponse: ByteArray? = null
    private var currentRequest: ByteArray? = null
    private var multiRequestBuffer: ByteArray? = null
    /**
     * Le of the request being answered, capped at maxLe; -1 means no request is active, and it is
     * set before PROCESS slices the response.
     */
    private var expectedLe = -1
    private var stackCoordinator: LocalStateCoordinator
    private val keyRetriever = JustinHceBase.keyRetriever
    private val logger: ILogger = LoggerFactory.getLogger(Iso7816Layer::class.java)

    init {
        logger.debug("Initializing ISO-7816-4 layer")
        // buildStateMachine must run before resetState, because resetState dereferences
        // stateMachine with !!; a null stackVersion or keyRetriever throws here.
        buildStateMachine()
        stackCoordinator = LocalStateCoordinator(stackVersion!!, keyRetriever!!)
        resetState()
        logger.debug("ISO-7816-4 layer initialized")
    }


    private fun resetState() {
        stateMachine!!.request = LayerState.SELECTED
        multiRequestBuffer = null
        pendingResponse = null
        expectedLe = -1
    }

    enum class PacketType {
        GET_RESP, SIMPLE_REQ, MULTI_REQ
    }

    /**
     * Concrete Operation subclass that buildStateMachine hands to StateMachineBuilder.start and
     * keeps in stateMachine.
     */
    inner class DefaultStateMachine : Operation()

    /**
     * Builds the transition tree. From SELECTED, onMultiReq goes to MULTI_RECV and onSimpleReq
     * goes to PROCESS. From PROCESS, onSimpleRsp returns to SELECTED and onMultiRsp goes to
     * MULTI_SEND. MULTI_RECV and MULTI_SEND each take their own follow-up events, and
     * onDisconnected returns to SELECTED.
     */
    private fun buildStateMachine() {
        val multiRecvTransitions = arrayOf(
            StateMachineBuilder.on(StackEvent.onSimpleReq).to(LayerState.PROCESS).then(),
            StateMachineBuilder.on(StackEvent.onDisconnected).to(LayerState.SELECTED).then()
        )
        val multiSendTransitions = arrayOf(
            StateMachineBuilder.on(StackEvent.onSimpleRsp).to(LayerState.SELECTED).then(),
            StateMachineBuilder.on(StackEvent.onDisconnected).to(LayerState.SELECTED).then()
        )
        val selectedTransitions = arrayOf(
            StateMachineBuilder.on(StackEvent.onMultiReq).to(LayerState.MULTI_RECV)
                .then(*multiRecvTransitions),
            StateMachineBuilder.on(StackEvent.onSimpleReq).to(LayerState.PROCESS).then(
                StateMachineBuilder.on(StackEvent.onSimpleRsp).to(LayerState.SELECTED).then(),
                StateMachineBuilder.on(StackEvent.onMultiRsp).to(LayerState.MULTI_SEND)
                    .then(*multiSendTransitions),
                StateMachineBuilder.on(StackEvent.onDisconnected).to(LayerState.SELECTED).then()
            )
        )
        StateMachineBuilder.start(LayerState.SELECTED)
            .withTransitions(*selectedTransitions)
            .withListener(DefaultStateListener())
            .start(DefaultStateMachine().also { stateMachine = it })
    }



    override fun start() {
        stackCoordinator.onKeyReceived()
    }

    override fun onError(errorCode: Int) {
        stackCoordinator.setErrorCode(errorCode)
    }

    /**
     * Resets the coordinator and forces the state back to SELECTED; unlike resetState, it leaves
     * multiRequestBuffer, pendingResponse and expectedLe unchanged.
     */
    override fun stop() {
        logger.info("ISO-7816-4 layer, performing full-stack cleanUp")
        stackCoordinator.resetStack()
        stateMachine!!.request = LayerState.SELECTED
    }

    /**
     * Runs the loop once per call unless a SIMPLE_REQ moves the state to PROCESS; then continue
     * repeats the pass with the same input, so the request is sent and answered in this call. Only
     * EventViolationException and IsoProtocolException are caught; any other exception propagates.
     */
    override fun process(input: ByteArray): ByteArray {
        // Stays 6F00 unless a branch sets a success, more-data or response buffer.
        var responseBuffer = errorStatus()
        var finished = false
        while (!finished) {
            val current = stateMachine!!.request as LayerState
            try {
                // Runs on every pass, including PROCESS and MULTI_SEND, so a malformed packet
                // fails in any state.
                val type = classifyPacket(input)
                var leByte: Int
                when (current) {
                    LayerState.SELECTED -> {
                        logger.debug("ISO-7816-4 layer (SELECTED), treating data: ${input.toHexString()}")
                        when (type) {
                            PacketType.MULTI_REQ -> {
                                logger.debug("ISO-7816-4 layer (SELECTED), got MULTI_REQ")
                                // classifyPacket has already checked that size equals 5 + Lc, so
                                // copying Lc bytes from offset 5 stays in bounds.
                                val lcByte = input[4].toUByte().toInt()
                                if (lcByte < 1) {
                                    throw IsoProtocolException("Invalid Lc size!")
                                }
                                multiRequestBuffer = ByteArray(lcByte)
                                System.arraycopy(input, 5, multiRequestBuffer!!, 0, lcByte)
                                stateMachine!!.dispatch(StackEvent.onMultiReq)
                                // Replies 9000 with no data to acknowledge the chunk; the state
                                // moves to MULTI_RECV to await more.
                                responseBuffer = successStatus()
                            }

                            PacketType.SIMPLE_REQ -> {
                                logger.debug("ISO-7816-4 layer (SELECTED), got SIMPLE_REQ")
                                // The Le byte is last, and classifyPacket does not check it: Le 0
                                // throws, and Le 255 is capped to 196.
                                leByte = input[input.size - 1].toUByte().toInt()
                                if (leByte < 1) {
                                    throw IsoProtocolException("Invalid Le size!")
                                }
                                if (leByte > maxLe) {
                                    leByte = maxLe
                                }
                                expectedLe = leByte
                                currentRequest = extractData(input)
                                stateMachine!!.dispatch(StackEvent.onSimpleReq)
                                // The same packet is handled again in the PROCESS state
                                continue
                            }

                            PacketType.GET_RESP -> {
                                logger.debug("ISO-7816-4 layer (SELECTED), got GET_RESP")
                                // A GET_RESP with no pending response is a protocol error, so the
                                // layer resets.
                                throw IsoProtocolException("Invalid command!")
                            }
                        }
                    }

                    LayerState.MULTI_RECV -> {
                        logger.debug("ISO-7816-4 layer (MULTI_RECV), treating data: ${input.toHexString()}")
                        when (type) {
                            PacketType.MULTI_REQ -> {
                                logger.debug("ISO-7816-4 layer (MULTI_REQ), got MULTI_REQ")
                                leByte = input[4].toUByte().toInt()
                                if (leByte < 1) {
                                    throw IsoProtocolException("Invalid Lc size!")
                                }
                                // Appends this chunk and stays in MULTI_RECV without dispatching;
                                // for example, a 10-byte buffer plus Lc 20 gives 30 bytes.
                                val extendedBuffer = ByteArray(multiRequestBuffer!!.size + leByte)
                                System.arraycopy(
                                    multiRequestBuffer,
                                    0,
                                    extendedBuffer,
                                    0,
                                    multiRequestBuffer!!.size
                                )
                                System.arraycopy(
                                    input,
                                    5,
                                    extendedBuffer,
                                    multiRequestBuffer!!.size,
                                    leByte
                                )
                                multiRequestBuffer = extendedBuffer
                                responseBuffer = successStatus()
                            }

                            PacketType.SIMPLE_REQ -> {
                                // A simple packet closes a multi request: its Lc data is appended
                                // to the buffered chunks, and its Le sets the response chunk size.
                                logger.debug("ISO-7816-4 layer (MULTI_WRITE), got MULTI_WRITE")
                                val secondChunkLength = input[4].toUByte().toInt()
                                if (secondChunkLength < 1) {
                                    throw IsoProtocolException("Invalid Lc size!")
                                }
                                leByte = input[input.size - 1].toUByte().toInt()
                                if (leByte < 1) {
                                    throw IsoProtocolException("Invalid Le size!")
                                }
                                if (leByte > maxLe) {
                                    leByte = maxLe
                                }
                                expectedLe = leByte
                                val joinedArray =
                                    ByteArray(multiRequestBuffer!!.size + secondChunkLength)
                                System.arraycopy(
                                    multiRequestBuffer,
                                    0,
                                    joinedArray,
                                    0,
                                    multiRequestBuffer!!.size
                                )
                                System.arraycopy(
                                    input,
                                    5,
                                    joinedArray,
                                    multiRequestBuffer!!.size,
                                    secondChunkLength
                                )
                                currentRequest = joinedArray
                                // The buffer is cleared once joined into currentRequest, so a
                                // later MULTI_REQ starts from a fresh buffer in SELECTED.
                                multiRequestBuffer = null
                                stateMachine!!.dispatch(StackEvent.onSimpleReq)
                                // The same packet is handled again in the PROCESS state
                                continue
                            }

                            PacketType.GET_RESP -> {
                                logger.debug("ISO-7816-4 layer (MULTI_RECV), got GET_RESP")
                                throw IsoProtocolException("Invalid command!")
                            }
                        }
                    }

                    LayerState.PROCESS -> {
                        logger.debug("ISO-7816-4 layer (PROCESS), treating data: ${input.toHexString()}")
                        // The whole assembled request is sent to the coordinator; the reply is
                        // then sized against expectedLe.
                        val response = stackCoordinator.transmit(currentRequest!!)
                        // For example, a 500-byte response with expectedLe 196 sends 196 bytes
                        // plus 61 FF, because the 304 bytes left exceed 255, and keeps the 304
                        // bytes in pendingResponse.
                        if (response.size > expectedLe) {
                            val responseData = ByteArray(expectedLe)
                            System.arraycopy(response, 0, responseData, 0, expectedLe)
                            pendingResponse = ByteArray(response.size - expectedLe)
                            System.arraycopy(
                                response,
                                expectedLe,
                                pendingResponse!!,
                                0,
                                response.size - expectedLe
                            )
                            responseBuffer =
                                appendMoreDataStatus(responseData, response.size - expectedLe)
                            // Moves to MULTI_SEND so the next calls return the rest of
                            // pendingResponse.
                            stateMachine!!.dispatch(StackEvent.onMultiRsp)
                        } else {
                            // The response fits in Le, so it goes out whole with 9000, and the
                            // state returns to SELECTED.
                            responseBuffer = appendSuccessStatus(response)
                            stateMachine!!.dispatch(StackEvent.onSimpleRsp)
                        }
                        logger.debug("ISO-7816-4 layer (PROCESS), responding data: ${responseBuffer.toHexString()}")
                    }

                    LayerState.MULTI_SEND -> {
                        logger.debug("ISO-7816-4 layer (MULTI_SEND), treating data: ${input.toHexString()}")
                        // Any packet that classifyPacket accepts is served here, and each chunk
                        // uses the stored expectedLe, not the Le of the incoming packet.
                        // Continuing the example: 304 pending gives 196 bytes plus 61 6C (108),
                        // then 108 bytes plus 9000.
                        if (pendingResponse!!.size > expectedLe) {
                            val responseData = ByteArray(expectedLe)
                            System.arraycopy(pendingResponse!!, 0, responseData, 0, expectedLe)
                            val newPendingResponse =
                                ByteArray(pendingResponse!!.size - expectedLe)
                            System.arraycopy(
                                pendingResponse!!,
                                expectedLe,
                                newPendingResponse,
                                0,
                                pendingResponse!!.size - expectedLe
                            )
                            // The remaining count is computed from the old pendingResponse, so
                            // pendingResponse must be replaced only after this call.
                            responseBuffer = appendMoreDataStatus(
                                responseData,
                                pendingResponse!!.size - expectedLe
                            )
                            pendingResponse = newPendingResponse
                        } else {
                            // Final chunk; pendingResponse keeps these bytes until resetState
                            // clears it or a new split replaces it.
                            responseBuffer = appendSuccessStatus(pendingResponse!!)
                            stateMachine!!.dispatch(StackEvent.onSimpleRsp)
                        }
                        logger.debug("ISO-7816-4 layer (MULTI_SEND), responding data: ${responseBuffer.toHexString()}")
                    }
                }
            } catch (ex: EventViolationException) {
                logger.error("ISO-7816-4 layer, event logic violation: ${ex.localizedMessage}")
                // The coordinator is reset before the layer, and the layer returns to SELECTED
                // with empty buffers; the caller gets 6F00.
                stackCoordinator.resetStack()
                resetState()
                responseBuffer = errorStatus()
            } catch (ex: IsoProtocolException) {
                logger.error("ISO-7816-4 layer, runtime exception: ${ex.localizedMessage}")
                stackCoordinator.resetStack()
                resetState()
                responseBuffer = errorStatus()
            }
            // Ends the loop on every path except continue, including after a caught error.
            finished = true
        }
        return responseBuffer
    }

    /**
     * Checks the 5-byte header CLA INS P1 P2 P3. A simple CLA with the response INS is GET_RESP,
     * which needs P1 = P2 = 0 and Le at least 1. Any other simple INS is SIMPLE_REQ with size 5 +
     * Lc + 1; for example, Lc 3 requires 9 bytes. The multi CLA requires the multi INS, P1 = P2 =
     * 0 and size 5 + Lc. Anything else throws.
     */
    private fun classifyPacket(input: ByteArray): PacketType {
        if (input.size < 5) {
            throw IsoProtocolException("Invalid ISO-7816-4 packet length")
        } else {
            // For a simple packet, P1 and P2 are checked only on GET_RESP; a SIMPLE_REQ is
            // accepted with any INS other than the response INS.
            if (input[0] == simpleCla) {
                // Simple packet
                if (input[1] == respIns) {
                    // GET REST command
                    if (input[2].toInt() != 0x00) {
                        throw IsoProtocolException("Invalid ISO-7816-4 GET_REST P1 byte")
                    }
                    if (input[3].toInt() != 0x00) {
                        throw IsoProtocolException("Invalid ISO-7816-4 GET_REST P2 byte")
                    }
                    if (input[4].toUByte().toInt() < 1) {
                        throw IsoProtocolException("Invalid ISO-7816-4 GET_REST Le byte")
                    }
                    return PacketType.GET_RESP
                } else {
                    val lcByte = input[4].toUByte().toInt()
                    if (lcByte < 1) {
                        throw IsoProtocolException("Invalid ISO-7816-4 SIMPLE_REQ Lc byte")
                    }
                    if (input.size != 5 + 1 + lcByte) {
                        throw IsoProtocolException("Unknown ISO-7816-4 command")
                    }
                    return PacketType.SIMPLE_REQ
                }
            } else if (input[0] == multiCla) {
                // Multiplexed packet
                if (input[1] == multiReqIns) {
                    if (input[2].toInt() != 0x00) {
                        throw IsoProtocolException("Invalid ISO-7816-4 MULTI_REQ P1 byte")
                    }
                    if (input[3].toInt() != 0x00) {
                        throw IsoProtocolException("Invalid ISO-7816-4 MULTI_REQ P2 byte")
                    }
                    val lcbyte = input[4].toUByte().toInt()
                    if (lcbyte < 1) {
                        throw IsoProtocolException("Invalid ISO-7816-4 MULTI_REQ Lc byte")
                    }
                    if (input.size != 5 + lcbyte) {
                        throw IsoProtocolException("Invalid ISO-7816-4 MULTI_REQ packet length")
                    }
                    return PacketType.MULTI_REQ
                } else {
                    throw IsoProtocolException("Invalid ISO-7816-4 MULTI_REQ INS byte")
                }
            } else {
                throw IsoProtocolException("Invalid ISO-7816-4 packet")
            }
        }
    }

    enum class StackEvent : EventDescriptor {
        onDisconnected, onSelect, onMultiReq, onSimpleReq, onMultiRsp, onSimpleRsp;

        override fun describe(): String = ""
    }

    enum class LayerState : ProcessState {
        SELECTED, MULTI_RECV, PROCESS, MULTI_SEND;

        override fun describe(): String = ""
    }

    /**
     * Copies the Lc bytes after the 5-byte header. The callers pass packets that classifyPacket
     * already validated, so both checks here restate its rules.
     */
    private fun extractData(input: ByteArray): ByteArray {
        if (input.size >= 5 + 1) {
            val dataLen = input[4].toUByte().toInt()
            if (dataLen >= 1) {
                val data = ByteArray(dataLen)
                System.arraycopy(input, 5, data, 0, dataLen)
                return data
            } else {
                throw IsoProtocolException("Trying to extract data but size is invalid!")
            }
        } else {
            throw IsoProtocolException("Trying to extract data but it's not long enough to have data!")
        }
    }

    private fun successStatus() = byteArrayOf(0x90.toByte(), 0x00) // "Success"

    companion object StatusWords {
        // Kept in the companion so callers can get the 6600 status without an instance.
        fun warningStatus() = byteArrayOf(0x66.toByte(), 0x00)
    }

    private fun appendSuccessStatus(input: ByteArray): ByteArray {
        val status = successStatus()
        val fullBuffer = ByteArray(input.size + 2)
        System.arraycopy(input, 0, fullBuffer, 0, input.size)
        System.arraycopy(status, 0, fullBuffer, input.size, 2)
        return fullBuffer
    }

    /**
     * Adds the 61 status with the remaining count in the second byte, or 0xFF when more than 255
     * bytes remain; 108 remaining becomes 61 6C.
     */
    private fun appendMoreDataStatus(input: ByteArray, bytesLeftInData: Int): ByteArray {
        var left = bytesLeftInData
        if (bytesLeftInData > maxByte) {
            left = moreDataFlag.toInt()
        }
        val moreDataStatus = byteArrayOf(0x61.toByte(), left.toByte()) // "More data left: $left bytes"
        val fullBuffer = ByteArray(input.size + 2)
        System.arraycopy(input, 0, fullBuffer, 0, input.size)
        System.arraycopy(moreDataStatus, 0, fullBuffer, input.size, 2)
        return fullBuffer
    }

    /**
     * Default reply of process, returned for any caught error.
     */
    private fun errorStatus() =
        byteArrayOf(0x6F.toByte(), 0x00) // "No specific diagnostic"

    /**
     * Replaces the coordinator built in init; later start, onError, stop and process calls all use
     * the new one.
     */
    fun setStackCoordinator(stackCoordinator: LocalStateCoordinator) {
        this.stackCoordinator = stackCoordinator
    }
}
