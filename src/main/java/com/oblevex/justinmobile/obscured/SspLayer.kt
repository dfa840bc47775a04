package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.security.SecureRandom
import java.util.Arrays

/**
 * Layer implementation for the Security Protocol (SSP) used in JustIN Mobile.
 *
 * The layer will take an apdu payload and, depending on the packet, encrypt it, decrypt it, CRC it and
 * handled any SSP control packets (OpenSession, SetKey, ...) previous to the actual use of the layer.
 *
 * @property justinManager Instance of a JustIN processor.
 */
class SspLayer(justinManager: JustinManager) {

    companion object {
        private const val ERROR_OPCODE = 0x00.toByte()
        private const val OPEN_SESSION_STEP1_OPCODE = 0x01.toByte()
        private const val OPEN_SESSION_STEP2_OPCODE = 0x02.toByte()
        private const val SET_KEY_VALUE_OPCODE = 0x03.toByte()
        private const val STATUS_OPCODE = 0x04.toByte()
        private const val HEADER_CONTROL_BIT = 0x01.toByte()
        private const val HEADER_VERSION_MASK = 0x03.toByte()
    }

    private val logger: ILogger = LoggerFactory.getLogger(SspLayer::class.java)
    private val iv: ByteArray
    private var stateMachine: ProcessStep<SessionContext>? = null
    private var sessionContext: SessionContext? = null

    private var sessionKey: ByteArray? = null
    private var randomA: ByteArray? = null
    private var randomB: ByteArray? = null

    var justinManager: JustinManager

    var secureRandom: SecureRandom

    /**
     * Creates the SSP layer for processing both encrypted and non-encrypted packets.
     *
     * @param justinManager Instance of a JustIN processor.
     */
    init {
        logger.debug("Initializing Acme Security Protocol layer")
        initStateMachine()
        this.justinManager = justinManager
        this.iv = ByteArray(16)
        Arrays.fill(iv, 0.toByte())
        this.secureRandom = SecureRandom()
        logger.debug("Acme Security Protocol layer initialized")
    }

    /**
     * @param input Byte array of data received.
     * @return true if the packet is plain text, false if it's an encrypted SSP packet.
     */
    private fun isPlainPacket(input: ByteArray): Boolean {
        val packetControl = (input[0].toInt() and 0x02).toByte()
        return packetControl != 0x02.toByte()
    }

    /**
     * @param raw Byte array of a packet including the header, whose content is to be decrypted.
     * @return Decrypted packet including header.
     * @throws IsoProtocolException
     */
    private fun decryptPacket(raw: ByteArray): ByteArray {
        val data = ByteArray(raw.size - 1)
        System.arraycopy(raw, 1, data, 0, raw.size - 1)
        val decrypted: ByteArray
        val response: ByteArray
        try {
            decrypted = decryptData(data)
            response = ByteArray(raw.size)
            response[0] = raw[0]
            System.arraycopy(decrypted, 0, response, 1, decrypted.size)
        } catch (e: Exception) {
            throw IsoProtocolException("SSP Error - Cannot decrypt package")
        }
        System.arraycopy(raw, raw.size - iv.size, iv, 0, iv.size)
        return response
    }

    /**
     * @param data Byte array of data to be encrypted, without the header.
     * @return Encrypted packet without header.
     * @throws IsoProtocolException
     */
    private fun encryptPacket(data: ByteArray?): ByteArray = try {
        val cryptoHelper = CipherUtils
        cryptoHelper.encrypt(
            data!!, sessionKey, iv,
            CipherUtils.CipherMode.CBC, CipherUtils.Padding.NoPadding
        )
    } catch (e: Exception) {
        throw IsoProtocolException("SSP Error - encrypt error")
    }

    /**
     * Adds padding to a data packet, for it to be encrypted with the AES CBC algorithm.
     *
     * @param originalData Byte array of data to be padded for the CBC algorithm.
     */
    private fun padPacket(originalData: ByteArray?): ByteArray? {
        var paddedData: ByteArray
        if (originalData!!.size % 16 != 0) {
            paddedData = ByteArray(originalData.size + (16 - originalData.size % 16))
            Arrays.fill(paddedData, 0.toByte())
            System.arraycopy(originalData, 0, paddedData, 0, originalData.size)
            paddedData[originalData.size] = 0x80.toByte()
        } else {
            val stopPadding = ByteArray(16)
            Arrays.fill(stopPadding, 0.toByte())
            stopPadding[0] = 0x80.toByte()
            paddedData = originalData.combineBytes(stopPadding)!!
        }
        return paddedData
    }

    /**
     * @param data Byte array of a packet including header and CRC.
     * @return Byte array of a packet without CRC.
     */
    private fun removeCrc(data: ByteArray): ByteArray {
        val payload = ByteArray(data.size - 2)
        System.arraycopy(data, 0, payload, 0, data.size - 2)
        return payload
    }

    /**
     * @param originalData Byte array of padded data received.
     * @return Byte array of trimmed data that correspond to the original data sent.
     */
    private fun trimPadding(originalData: ByteArray): ByteArray {
        var i = originalData.size - 1
        while (i >= 0) {
            if (originalData[i].toInt() == 0) {
                i--
            } else {
                break
            }
        }
        if (i >= 0 && originalData[i] == 0x80.toByte()) {
            i--
        }
        return Arrays.copyOf(originalData, i + 1)
    }

    /**
     * Adds padding to a data packet, for it to be encrypted with the AES CBC algorithm.
     *
     * @param originalData Byte array of data to be padded for the CBC algorithm.
     */
    fun pad(originalData: ByteArray?): ByteArray? {
        return padPacket(originalData)
    }

    /**
     * With any packet packet received, the layer must decide whether is a normal APDU packet or an SSP
     * control packet. If it's the former it will call the JustIN processing step to handle it.
     *
     * @param input Byte arrow of a packet received, with or without encryption.
     * @return Byte array of the response for the received packet.
     * @throws IsoProtocolException
     */
    fun handlePacket(input: ByteArray): ByteArray {
        var input = input
        logger.debug("SSP layer, treating packet: " + ByteUtils.toHexString(input))
        if (input.size < 2) {
            throw IsoProtocolException("SSP Error - Invalid SSP packet size")
        }
        val wasEncrypted = !isPlainPacket(input)
        if (wasEncrypted) {
            //Decrypt package
            val tmp = decryptPacket(input)
            val finalContent = trimPadding(tmp)
            if (!verifyCrc(finalContent)) {
                abortOpenSession()
                throw IsoProtocolException("SSP Error - Invalid CRC")
            }
            input = removeCrc(finalContent)
        }
        val responseContent: ByteArray = if (isControlPacket(input)) {
            handleControlPacket(input, wasEncrypted)
        } else {
            processDataPacket(input, wasEncrypted)
        }
        logger.debug("SSP layer, responding packet: " + ByteUtils.toHexString(responseContent))
        return responseContent
    }

    private fun processDataPacket(input: ByteArray, wasEncrypted: Boolean): ByteArray
    {
        if (wasEncrypted && sessionContext!!.request != SspState.IN_SESSION)
        {
            throw IsoProtocolException("SSP Error - Encrypted data received without a session in progress")
        }
        return if (wasEncrypted) {
            //Strip the header from the received content
            val header = input[0]
            val justInux = ByteArray(input.size - 1)
            System.arraycopy(input, 1, justInux, 0, input.size - 1)
            val response = justinManager.handlePacket(justInux, true)

            //build final package with CRC
            val finalResponse = ByteArray(response.size + 2)
            System.arraycopy(response, 0, finalResponse, 0, response.size)
            val crc = computeCrc(response)
            System.arraycopy(crc, 0, finalResponse, response.size, crc.size)
            val content = encryptPacket(padPacket(finalResponse))

            //Gather IV for next decryption step
            System.arraycopy(content, content.size - iv.size, iv, 0, iv.size)
            logger.debug("SSP layer, encrypted data processing, IV is now: " + iv.toHexString())

            //Build final response
            val responseContent = ByteArray(content.size + 1)
            responseContent[0] = header
            System.arraycopy(content, 0, responseContent, 1, content.size)
            responseContent
        } else {
            //Strip the header from the received content
            val header = input[0]
            val justInux = ByteArray(input.size - 1)
            System.arraycopy(input, 1, justInux, 0, input.size - 1)
            val response = justinManager.handlePacket(justInux, false)
            val content = ByteArray(response.size + 1)
            content[0] = header
            System.arraycopy(response, 0, content, 1, response.size)
            content
        }
    }

    enum class SspState : ProcessState {
        READY, AUTH_STEP_1, IN_SESSION;

        override fun describe(): String = toString()
    }

    /**
     * List of possible SSP events. Each of them are linked to a SSP handling stage that controls how this layer works.
     */
    enum class SessionEvent : EventDescriptor {
        OpenSessStep1,
        OpenSessCompleted,
        OpenSessError;

        override fun describe(): String = toString()
    }

    /**
     * Context attached to the session state machine.
     */
    inner class SessionContext : Operation()

    /**
     * Initializes the SSP state machine with a default init state and its transitions
     */
    private fun initStateMachine() {
        val transitionsBuilder = StateMachineBuilder.start(SspState.READY)
        stateMachine = transitionsBuilder.withTransitions(
            StateMachineBuilder.on(SessionEvent.OpenSessStep1)
                .to(SspState.AUTH_STEP_1)
                .then(
                    StateMachineBuilder.on(SessionEvent.OpenSessError).to(SspState.READY).then(),
                    StateMachineBuilder.on(SessionEvent.OpenSessCompleted).toFinal(SspState.IN_SESSION)
                )
        ).build(SerialExecutor())
        sessionContext = SessionContext()
        stateMachine!!.start(sessionContext!!)
    }

    /**
     * @param data Byte array of a full packet.
     * @return true if the CRC included at the end of the packet is correct; false otherwise.
     */
    private fun verifyCrc(data: ByteArray): Boolean {
        if (data.size < 3) {
            logger.error("SSP layer, packet too short to hold a CRC")
            return false
        }
        val receivedCRC = ByteArray(2)
        System.arraycopy(data, data.size - 2, receivedCRC, 0, 2)
        val receivedContent = ByteArray(data.size - 3)
        System.arraycopy(data, 1, receivedContent, 0, data.size - 3)
        val calculatedCRC = computeCrc(receivedContent)
        for (i in receivedCRC.indices) {
            if (receivedCRC[i] != calculatedCRC[i]) {
                val receivedCrcHex = receivedCRC.toHexString()
                val calculatedCRCHex = calculatedCRC.toHexString()
                val receivedContentHex = receivedContent.toHexString()
                logger.error(
                    "SSP layer, incorrect CRC: ReceivedCrc $receivedCrcHex," +
                            " - calculatedCRC: $calculatedCRCHex - receivedContent: $receivedContentHex"
                )
                return false
            }
        }
        return true
    }

    /**
     * @param input Byte array with a full packet.
     * @return true of the header of the packet indicates it is an SSP control packet; false if it is a normal SSP packet.
     */
    private fun isControlPacket(input: ByteArray): Boolean {
        val packetControl = (input[0].toInt() and HEADER_CONTROL_BIT.toInt()).toByte()
        return packetControl == 0x01.toByte()
    }

    /**
     * Handles any of the SSP control messages (Open session step 1, open session step 2, set and key, status and any other Error messages).
     *
     * @param contentWithHeader Byte array including header of the control packet.
     * @param encrypted Whether the packet was encrypted or not.
     * @return Byte array containing the response, including header.
     * @throws IsoProtocolException
     */
    private fun handleControlPacket(contentWithHeader: ByteArray, encrypted: Boolean): ByteArray {
        if (contentWithHeader.size < 2) {
            throw IsoProtocolException("SSP Error - Invalid SSP packet size")
        }
        val opCode = contentWithHeader[1]
        return if (opCode == 0x00.toByte()) {
            //SSPError
            throw IsoProtocolException("SSP Error - Received SSPError Control packet")
        } else if (opCode == 0x01.toByte()) {
            //SSPOpenSessionStep1
            if ((sessionContext!!.request as SspState) != SspState.READY) {
                throw IsoProtocolException("SSP Error - Inconsistent machine state")
            }
            if (encrypted) {
                throw IsoProtocolException("SSP Error - SSPOpenSessionStep1 shouldn't have been encrypted")
            }

            // Retrieve session key to be used
            sessionKey = justinManager.provideKn()

            //Generate Random B for authentication
            val newRandomB = ByteArray(16)
            randomB = newRandomB
            secureRandom.nextBytes(newRandomB)
            logger.debug("KN: [redacted]")
            logger.debug("SSP layer, Step 1, RandomB: [redacted]")

            //Build step 1 response
            val content = ByteArray(17)
            content[0] = 0x01
            System.arraycopy(randomB!!, 0, content, 1, randomB!!.size)
            val crcInput = computeCrc(content)
            logger.debug("SSP layer, Step 1, crc: " + ByteUtils.toHexString(crcInput))

            //Build full packet
            val contentWithCrc = ByteArray(19)
            System.arraycopy(content, 0, contentWithCrc, 0, 17)
            System.arraycopy(crcInput, 0, contentWithCrc, 17, crcInput.size)
            val paddedContent = padPacket(contentWithCrc)

            //Encrypt packet
            val encryptedContent = encryptPacket(paddedContent)

            //Gather IV for next step
            System.arraycopy(encryptedContent, encryptedContent.size - iv.size, iv, 0, iv.size)
            logger.debug("SSP layer, Step 1, IV is now: " + iv.toHexString())

            //Build response
            val response = ByteArray(33)
            response[0] = 0x03
            System.arraycopy(encryptedContent, 0, response, 1, encryptedContent.size)

            //Update state machine
            try {
                stateMachine!!.process(SessionEvent.OpenSessStep1, sessionContext)
            } catch (e: Exception) {
                throw IsoProtocolException("SSP Error - SSPSetKeyValue shouldn't have been encrypted")
            }
            response
        } else if (opCode == 0x02.toByte()) {
            //SSPOpenSessionStep2
            if ((sessionContext!!.request as SspState) != SspState.AUTH_STEP_1) {
                throw IsoProtocolException("SSP Error - Inconsistent machine state")
            }
            if (!encrypted) {
                throw IsoProtocolException("SSP Error - SSPOpenSessionStep2 should've been encrypted")
            }
            if (contentWithHeader.size < 34) {
                abortOpenSession()
                throw IsoProtocolException("SSP Error - Invalid SSP packet size")
            }

            //Retrieve RandomA
            randomA = ByteArray(16)
            System.arraycopy(contentWithHeader, 2, randomA, 0, 16)
            logger.debug("SSP layer, Step 2, RandomA: [redacted]")
            val randomBPrimeReceived = ByteArray(16)
            System.arraycopy(contentWithHeader, 18, randomBPrimeReceived, 0, 16)
            logger.debug("SSP layer, Step 2, RandomB': [redacted]")

            //Verify RandomB
            val randomBPrime = ByteUtils.rotate(randomB!!, ArrayUtils.RotationDirection.RIGHT)
            for (i in 0 until 16) {
                if (randomBPrime!![i] != randomBPrimeReceived[i]) {
                    abortOpenSession()
                    throw IsoProtocolException("SSP Error - RandomB' mismatch")
                }
            }

            //Build RandomA prime
            val randomAPrime = ByteUtils.rotate(randomA!!, ArrayUtils.RotationDirection.RIGHT)
            logger.debug("SSP layer, Step 2, built RandomA': [redacted]")

            //Build step 2 response
            val content = ByteArray(17)
            content[0] = 0x02
            System.arraycopy(randomAPrime!!, 0, content, 1, randomAPrime.size)
            val crcInput = computeCrc(content)
            logger.debug("SSP layer, Step 2, crc: " + crcInput.toHexString())

            //Build full packet
            val contentWithCrc = ByteArray(19)
            System.arraycopy(content, 0, contentWithCrc, 0, 17)
            System.arraycopy(crcInput, 0, contentWithCrc, 17, crcInput.size)
            val paddedContent = padPacket(contentWithCrc)

            //Encrypt packet
            val encryptedContent = encryptPacket(paddedContent)

            //Gather IV for next step
            System.arraycopy(encryptedContent, encryptedContent.size - iv.size, iv, 0, iv.size)
            logger.debug("SSP layer, Step 2, IV is now: " + iv.toHexString())

            //Build response
            val response = ByteArray(33)
            response[0] = 0x03
            System.arraycopy(encryptedContent, 0, response, 1, encryptedContent.size)

            //Update state machine
            try {
                stateMachine!!.process(SessionEvent.OpenSessCompleted, sessionContext)
            } catch (e: Exception) {
                throw IsoProtocolException("SSP Error - SSPSetKeyValue shouldn't have been encrypted")
            }

            //Build Session Key from RandomA(0..3), RandomB(0..3), RandomA(12..15), RandomB(12..15)
            this.sessionKey = ByteArray(16)
            System.arraycopy(randomA!!, 0, sessionKey, 0, 4)
            System.arraycopy(randomB!!, 0, sessionKey, 4, 4)
            System.arraycopy(randomA!!, 12, sessionKey, 8, 4)
            System.arraycopy(randomB!!, 12, sessionKey, 12, 4)
            logger.debug("SSP layer, Step 2, SessionKey will be: [redacted]")
            response
        } else if (opCode == 0x03.toByte()) {
            //SSPSetKeyValue
            if ((sessionContext!!.request as SspState) != SspState.IN_SESSION) {
                throw IsoProtocolException("SSP Error - Inconsistent machine state")
            }
            if (!encrypted) {
                throw IsoProtocolException("SSP Error - SSPSetKeyValue should've been encrypted")
            }
            if (contentWithHeader.size < 19) {
                throw IsoProtocolException("SSP Error - Invalid SSP packet size")
            }

            //Retrieve new key
            System.arraycopy(contentWithHeader, 3, sessionKey, 0, 16)
            logger.debug("SSP layer, SetKeyValue, key will be': [redacted]")

            //Build CRC for response
            val response = byteArrayOf(SET_KEY_VALUE_OPCODE)
            val crc = computeCrc(response)
            val responseWithCrc = ByteArray(response.size + 2)
            System.arraycopy(response, 0, responseWithCrc, 0, response.size)
            System.arraycopy(crc, 0, responseWithCrc, 1, crc.size)

            //Encrypt packet
            val encryptedContent = encryptPacket(padPacket(responseWithCrc))

            //Gather IV for next step
            System.arraycopy(encryptedContent, encryptedContent.size - iv.size, iv, 0, iv.size)
            logger.debug("SSP layer, SetKeyValue, IV is now: " + iv.toHexString())

            //Build response
            val finalResponse = ByteArray(encryptedContent.size + 1)
            finalResponse[0] = 0x03
            System.arraycopy(encryptedContent, 0, finalResponse, 1, encryptedContent.size)
            finalResponse
        } else if (opCode == 0x04.toByte()) {
            //SSPStatus
            if (encrypted) {
                throw IsoProtocolException("SSP Error - SSPSetKeyValue shouldn't have been encrypted")
            }
            byteArrayOf(0x01, 0x04, 0x01, 0x02)
        } else {
            throw IsoProtocolException("SSP Error - Unknown Control OpCode 0x${opCode.toHexString()}")
        }
    }

    /**
     * Returns the state machine to READY when an open session step 2 fails.
     */
    private fun abortOpenSession() {
        if (sessionContext!!.request == SspState.AUTH_STEP_1) {
            try {
                stateMachine!!.process(SessionEvent.OpenSessError, sessionContext)
            } catch (e: Exception) {
                logger.error("SSP layer, cannot reset open session state")
            }
        }
    }

    /**
     * Decrypts any encrypted SSP packet for further handling.
     *
     * @param data Data to be decrypted.
     * @return Decrypted data.
     * @throws IsoProtocolException
     */
    private fun decryptData(data: ByteArray): ByteArray {
        return try {
            val cryptoHelper = CipherUtils
            cryptoHelper.decrypt(
                data, sessionKey, iv,
                CipherUtils.CipherMode.CBC, CipherUtils.Padding.NoPadding
            )
        } catch (e: Exception) {
            throw IsoProtocolException("SSP Error - decrypt error")
        }
    }

    /**
     * @param content Content of an entire packet.
     * @return CRC for the whole packet, as calculated through the crc16 calculation used in SSP.
     */
    private fun computeCrc(content: ByteArray): ByteArray {
        var fcs = 0x6363
        for (b in content) {
            var tmp = fcs
            tmp = tmp xor b.toInt()
            tmp = (tmp and 0x0F) * 0x1081
            fcs = fcs shr 4 xor tmp
            tmp = fcs
            tmp = tmp xor (b.toInt() shr 4)
            tmp = (tmp and 0x0F) * 0x1081
            fcs = fcs shr 4 xor tmp
        }
        val crc = byteArrayOf((fcs and 0xFF).toByte(), (fcs shr 8 and 0xFF).toByte())
        return crc
    }
}
