/*
 * Implements the command layer of a small packet protocol. handlePacket reads the first byte of
 * each packet to pick OPEN, CLOSE, READ TAG or WRITE TAG, checks the packet length, and answers
 * with a status byte, followed by tag data for successful reads. A two-state machine (READY,
 * CONNECTED), held in stateMachine and stateContext, decides which commands are accepted, so an
 * OPEN must come first unless the constructor already moved to CONNECTED. OPEN obtains a
 * DigitalKey and a read/write flag from the KeyProvider; reads and writes then go through the
 * key's tags, checked against each tag's access flags and the caller's secure-session flag. Writes
 * to two tag ids become audit records instead of plain data updates.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

/**
 * The constructor arguments are kept in stateCoordinator and keyProvider. The init block builds
 * the state machine before any packet can be handled.
 */
open class JustinManager(mStateCoordinator: ConnectionStatusListener, outputInstance: KeyProvider) {
    
    /**
     * States of the protocol. handlePacket casts the context's request to this type to choose how
     * to treat a command.
     */
    enum class NfcVersion: ProcessState {
        READY, CONNECTED;
        
        override fun describe(): String {
            return "nfs_state"
        }
    }

    /**
     * Events fed to the state machine: OnOpen after an OPEN, and OnClose after a CLOSE or after a
     * failed key load at start-up.
     */
    enum class ProtocolEvent: EventDescriptor {
        OnOpen, OnClose;
        override fun describe(): String {
            return "nfc_event"
        }
    }
    
    /**
     * Result of identifyCommand, one value for each command tag byte in the companion object.
     */
    enum class CommandType {
    	Open, Close, ReadTag, WriteTag
    }    
    
    /**
     * A single instance is passed to every stateMachine call, and handlePacket reads the current
     * state from its request property.
     */
    inner class ProtocolContext: Operation()
    
    private val stateCoordinator = mStateCoordinator
    private val keyProvider = outputInstance    
    /**
     * Both are set once in initStateMachine and are then asserted non-null with !! everywhere
     * else.
     */
    private var stateMachine: ProcessStep<ProtocolContext>? = null
    private var stateContext: ProtocolContext? = null
    
    /**
     * Null until a key is loaded at start-up or by a successful OPEN, and reset to null when
     * either of these fails. While it is null, every read, write and CLOSE throws
     * IsoProtocolException.
     */
    private var digitalKey: DigitalKey? = null
    /**
     * Gates ordinary tag writes in writeTagData; writes to the codeTen and codeEleven tags pass
     * regardless. It is set from the OPEN result, or to true after a successful start-up key load.
     */
    private var rwEnabled: Boolean = false
    private val logger: ILogger = LoggerFactory.getLogger(JustinManager::class.java)
    
    /**
     * The statusCode is the first byte of every response, and for every command except a
     * successful READ TAG it is the only byte.
     */
    enum class ResultCode(val statusCode: Byte) {
    	SUCCESS(0x00),
    	GENERIC_ERROR(0x01),
    	NOT_FOUND(0x02)
    }

    /**
     * The state machine must exist before handlePacket runs, because handlePacket dereferences
     * stateMachine and stateContext with !!.
     */
    init {
        logger.debug("Initializing JustIN Mobile Protocol layer")
        initStateMachine()
        logger.debug("JustIN Mobile Protocol layer initialized")
    }
    
    private fun initStateMachine() {
        // The state machine has READY -> CONNECTED on OnOpen and CONNECTED -> READY on OnClose.
        // Any other event in a state raises EventViolationException, which handlePacket turns into
        // IsoProtocolException.
        this.stateMachine = StateMachineBuilder
            .start(NfcVersion.READY)
            .withTransitions(
                StateMachineBuilder.on(ProtocolEvent.OnOpen).to(NfcVersion.CONNECTED).then(
                    StateMachineBuilder.on(ProtocolEvent.OnClose).to(NfcVersion.READY).then()
                )
            )
            .build(SerialExecutor())
        // The same context instance is used for every later process call, so the current state
        // lives in one place.
        this.stateContext = ProtocolContext()
        this.stateMachine!!.start(this.stateContext)
        
        // Only for a coordinator that is not HceStackCoordinator is the key loaded at start-up.
        // rwEnabled becomes true only if reading the key did not throw. Otherwise the state goes
        // back to READY and the key stays null until an OPEN.
        if (this.stateCoordinator !is LocalStateCoordinator) {
            // Moving to CONNECTED before reading the key lets reads and writes be handled without
            // an OPEN packet.
            this.stateMachine!!.process(
                ProtocolEvent.OnOpen,
                this.stateContext
            )
            try {
                this.digitalKey = this.keyProvider.key
                this.rwEnabled = true
            } catch (e: Exception) {
                this.logger.debug("Failed retrieving Key: " + e.localizedMessage)
                this.digitalKey = null
                // Returning to READY means the first packet must now be an OPEN.
                this.stateMachine!!.process(ProtocolEvent.OnClose, this.stateContext)
            }
        }    
    }
    
    /**
     * Returns the raw bytes of the key's codeTwo tag through readKeyTagValue. It throws
     * IsoProtocolException when no key is loaded or when that tag is missing.
     */
    open fun provideKn(): ByteArray {
        if (this.digitalKey == null) {
            throw IsoProtocolException("No key selected, cannot provide kN")
        } else {
            return readKeyTagValue()
        }
    }
    
    /**
     * Handles one incoming packet and returns the response bytes; secureSession is passed on to
     * the read and write checks. identifyCommand runs outside the try, so an empty packet or an
     * unknown first byte throws IsoProtocolException directly, while state-machine violations are
     * caught and rethrown as the same exception type.
     */
    open fun handlePacket(input: ByteArray, secureSession: Boolean): ByteArray {
        var response = ByteArray(0)

        LogUtils.logPacket(
            "JustIN Mobile Protocol layer, identifying command for packet: ",
            input.toHexString(),
            this.logger
        )
        
        val command = identifyCommand(input)
        try {
            // The current state is read from the shared context. The cast throws
            // ClassCastException if the request is not an NfcVersion.
            when (this.stateContext!!.request as NfcVersion) {

                NfcVersion.READY -> {
                    if (command == CommandType.Open) {
                        this.logger.debug(
                            "JustIN Mobile Protocol layer, treating OPEN command: " + input.toHexString()
                        )
                        // An OPEN must be at least 9 bytes long and start with tag 0x00; otherwise
                        // the reply is the single GENERIC_ERROR byte.
                        val openDataValidationResult = validateOpen(input)
                        response = if (openDataValidationResult == ResultCode.SUCCESS) {
                            // handleOpen returns only SUCCESS or NOT_FOUND, so a valid OPEN is
                            // answered with 00 or 02.
                            toStatusBytesB(handleOpen(input))
                        } else {
                            prependStatus(Pair(openDataValidationResult, ByteArray(0)))
                        }
                        this.logger.debug(
                            ("JustIN Mobile Protocol layer, responding to OPEN command: "
                                    + response.toHexString())
                        )
                        // OnOpen is processed after every OPEN in READY, whether or not the OPEN
                        // succeeded.
                        this.stateMachine!!.process(ProtocolEvent.OnOpen, this.stateContext)
                    } else {
                        // Any command other than OPEN in READY gets a one-byte GENERIC_ERROR
                        // reply, and the state does not change.
                        response = toStatusBytesB(ResultCode.GENERIC_ERROR)
                        this.logger.debug(
                            "JustIN Mobile Protocol layer, received something aside from OPEN when READY"
                        )
                    }
                }

                NfcVersion.CONNECTED ->
                    when (command) {
                        CommandType.ReadTag -> {

                            this.logger.debug(
                                "JustIN Mobile Protocol layer, treating READ TAG command: "
                                        + input.toHexString()
                            )
                            // A READ TAG must be exactly two bytes: tag 0x02 followed by the tag
                            // id.
                            val readTagDataValidationResult = validateReadTag(input)
                            response = if (readTagDataValidationResult == ResultCode.SUCCESS) {
                                // Example: packet 02 05, where tag 05 is readable, yields 00
                                // followed by that tag's raw data. A non-SUCCESS result yields
                                // only its status byte, because prependStatus drops the payload.
                                prependStatus(readTagPacket(input, secureSession))
                            } else {
                                prependStatus(Pair(readTagDataValidationResult, byteArrayOf(0x0)))
                            }
                            this.logger.debug(
                                ("JustIN Mobile Protocol layer, responding to READ TAG command: "
                                        + response.toHexString())
                            )
                        }

                        CommandType.WriteTag -> {

                            this.logger.debug(
                                "JustIN Mobile Protocol layer, treating WRITE TAG command: "
                                        + input.toHexString()
                            )
                            // A WRITE TAG needs at least two bytes. Everything after the tag id is
                            // the value, which may be empty.
                            val writeTagDataValidationResult = validateWriteTag(input)
                            response = if (writeTagDataValidationResult == ResultCode.SUCCESS) {
                                // The reply is a single status byte in both branches.
                                toStatusBytesC(writeTagPacket(input, secureSession))
                            } else {
                                toStatusBytesC(writeTagDataValidationResult)
                            }
                            this.logger.debug(
                                ("JustIN Mobile Protocol layer, responding to WRITE TAG command: "
                                        + response.toHexString())
                            )
                        }

                        // A second OPEN while CONNECTED is refused and does not change the state.
                        CommandType.Open -> response = toStatusBytesB(ResultCode.GENERIC_ERROR)
                        CommandType.Close -> {

                            this.logger.debug(
                                "JustIN Mobile Protocol layer, treating CLOSE command: " + input.toHexString()
                            )
                            // A CLOSE must be exactly two bytes: tag 0x01 followed by an operation
                            // result byte.
                            val closeDataValidationResult = validateClose(input)
                            response = if (closeDataValidationResult == ResultCode.SUCCESS) {
                                toStatusBytes(closePacket(input))
                            } else {
                                toStatusBytes(closeDataValidationResult)
                            }
                            this.logger.debug(
                                ("JustIN Mobile Protocol layer, responding to CLOSE command: "
                                        + response.toHexString())
                            )
                            // OnClose is processed after every CLOSE, valid or not, which returns
                            // the state to READY. If closePacket throws because no key is present,
                            // this line is skipped and the state stays CONNECTED.
                            this.stateMachine!!.process(ProtocolEvent.OnClose, this.stateContext)
                        }
                    }

            }
        } catch (e: EventViolationException) {
            // Only EventViolationException is converted here; IsoProtocolException thrown by the
            // helpers propagates unchanged.
            this.logger.error("Invalid event, logic violation: " + e.localizedMessage)
            throw IsoProtocolException(e.localizedMessage.toString())
        }
        return response
    }

/**
 * Maps the first byte of a packet to a CommandType and logs the packet. It throws
 * IsoProtocolException for an empty packet or an unknown first byte.
 */
private fun identifyCommand(data: ByteArray): CommandType {
        val command: CommandType = if (data.isNotEmpty()) {
            val commandTag: Byte = data[0]
            when (commandTag) {
                OPEN_COMMAND -> {
                    LogUtils.logPacket(
                        "JustIN Mobile Protocol layer, identified command OPEN for packet: ",
                        data.toHexString(),
                        this.logger
                    )
                    CommandType.Open
                }

                CLOSE_COMMAND -> {
                    LogUtils.logPacket(
                        "JustIN Mobile Protocol layer, identified command CLOSE for packet: ",
                        data.toHexString(),
                        this.logger
                    )
                    CommandType.Close
                }

                READ_TAG_COMMAND -> {
                    LogUtils.logPacket(
                        "JustIN Mobile Protocol layer, identified command READ TAG for packet: ",
                        data.toHexString(),
                        this.logger
                    )
                    CommandType.ReadTag
                }

                WRITE_TAG_COMMAND -> {
                    LogUtils.logPacket(
                        "JustIN Mobile Protocol layer, identified command WRITE TAG for packet: ",
                        data.toHexString(),
                        this.logger
                    )
                    CommandType.WriteTag
                }

                else -> throw IsoProtocolException("Invalid JustIN Mobile Protocol Command Tag")
            }
        } else {
            throw IsoProtocolException("Invalid JustIN Mobile Protocol Command size")
        }
        return command
    }

    /**
     * Each of the three toStatusBytes variants returns a one-byte array holding the status code.
     */
    private fun toStatusBytes(status: ResultCode): ByteArray = byteArrayOf(status.statusCode)

    private fun toStatusBytesB(status: ResultCode): ByteArray = byteArrayOf(status.statusCode)

    private fun toStatusBytesC(status: ResultCode): ByteArray = byteArrayOf(status.statusCode)

    // Status byte, followed by the payload only when the status is SUCCESS
    private fun prependStatus(readResult: Pair<ResultCode, ByteArray>): ByteArray {
        val status = byteArrayOf(readResult.first.statusCode)
        if (readResult.first != ResultCode.SUCCESS) {
            return status
        }
        val payload = readResult.second
        // Example: SUCCESS with payload AA BB gives the three bytes 00 AA BB.
        val response = ByteArray(payload.size + 1)
        System.arraycopy(status, 0, response, 0, 1)
        System.arraycopy(payload, 0, response, 1, payload.size)
        return response
    }
    
    /**
     * Only the minimum length and the first byte are checked; the whole packet is handed to the
     * KeyProvider in handleOpen.
     */
    private fun validateOpen(data: ByteArray): ResultCode {
        return if(data.size < 9) {
            this.logger.debug("Invalid OPEN size")
            ResultCode.GENERIC_ERROR
        } else if (data[0] != OPEN_COMMAND) {
            this.logger.debug("Invalid OPEN Command value")
            ResultCode.GENERIC_ERROR
        } else {
            ResultCode.SUCCESS
        }
    }
    
    private fun validateClose(data: ByteArray): ResultCode {
        return if(data.size != 2) {
            this.logger.debug("Invalid CLOSE size")
            ResultCode.GENERIC_ERROR
        } else if (data[0] != CLOSE_COMMAND) {
            this.logger.debug("Invalid CLOSE Command value")
            ResultCode.GENERIC_ERROR
        } else {
            ResultCode.SUCCESS
        }
    }

    private fun validateReadTag(data: ByteArray): ResultCode {
        return if(data.size != 2) {
            this.logger.debug("Invalid READ TAG size")
            ResultCode.GENERIC_ERROR
        } else if (data[0] != READ_TAG_COMMAND) {
            this.logger.debug("Invalid READ TAG Command value")
            ResultCode.GENERIC_ERROR
        } else {
            ResultCode.SUCCESS
        }
    }

    private fun validateWriteTag(data: ByteArray): ResultCode {
        return if(data.size < 2) {
            this.logger.debug("Invalid WRITE TAG size")
            ResultCode.GENERIC_ERROR
        } else if (data[0] != WRITE_TAG_COMMAND) {
            this.logger.debug("Invalid WRITE TAG Command value")
            ResultCode.GENERIC_ERROR
        } else {
            ResultCode.SUCCESS
        }
    }
    
    /**
     * Asks the KeyProvider to build a key from the OPEN packet; the returned pair holds the
     * DigitalKey and the read/write flag. Any exception, including a failed cast, clears the key
     * and gives NOT_FOUND, while rwEnabled keeps its previous value.
     */
    private fun handleOpen(data: ByteArray): ResultCode {
        return try {
            // Retrieve Digital Key from output instance
            val result = this.keyProvider.createKeyFilter(data)
            this.digitalKey = result.first as DigitalKey
            this.rwEnabled = result.second as Boolean
            
            ResultCode.SUCCESS
        } catch (e: Exception) {
            this.logger.debug("Failed processing OPEN Command: " + e.localizedMessage)
            this.digitalKey = null
            ResultCode.NOT_FOUND
        }
    }

    /**
     * Throws when no key is loaded. Otherwise it stores the second byte as the operation result
     * and reports SUCCESS, even if updateOpResult failed, because that method logs errors instead
     * of throwing them.
     */
    private fun closePacket(data: ByteArray): ResultCode {
        if (this.digitalKey == null ) {
            throw IsoProtocolException("No key is present")
        } else {
            if (data.size > 1) {
                updateOpResult(data[1])
            }
            return ResultCode.SUCCESS
        }
    }
    
    private fun readTagPacket(
        data: ByteArray,
        secureChannelIsOpen: Boolean
    ): Pair<ResultCode, ByteArray> {
        if (this.digitalKey == null) {
            throw IsoProtocolException("No key is present or requested tag is not valid")
        } else {
            // The single byte after the command tag is the id of the tag to look up.
            return getTagData(ByteArrayValue(byteArrayOf(data[1])), secureChannelIsOpen)
        }
    }

    private fun writeTagPacket(data: ByteArray, secureChannelIsOpen: Boolean): ResultCode {
        if (this.digitalKey == null) {
            throw IsoProtocolException("No key is present or requested tag is not valid")
        } else {
            // Example: packet 03 05 AA BB gives tag id 05 and value AA BB, while a two-byte packet
            // gives an empty value.
            val tagId = ByteArrayValue(byteArrayOf(data[1]))
            val value = ByteArray(data.size - 2)
            System.arraycopy(data, 2, value, 0, data.size - 2)
            return writeTagData(tagId, value, secureChannelIsOpen)
        }
    }

    /**
     * The tag id comes from CommandCodes.instance.codeTwo. The lookup runs twice, once for the
     * null check and once for the value.
     */
    private fun readKeyTagValue(): ByteArray {
        val tagId = ByteArrayValue(CommandCodes.instance.codeTwo)
        if ((this.digitalKey?.getKeyTag(tagId)) == null) {
            throw IsoProtocolException("Key wasn't initialized")
        } else {
            return this.digitalKey!!.getKeyTag(tagId)!!.rawData
        }
    }

    /**
     * Returns a status paired with the tag's raw data. A missing tag gives NOT_FOUND, and a legacy
     * tag is returned without its flags being checked. The zero-byte payloads on failure never
     * reach the reply, because prependStatus keeps only the status byte.
     */
    private fun getTagData(
        tagId: ByteArrayValue,
        secureChannelIsOpen: Boolean
    ): Pair<ResultCode, ByteArray> {
        if (this.digitalKey == null) {
            throw IsoProtocolException(
                "Key wasn't initialized"
            )
        } else {
            this.logger.debug("JustIN Mobile Protocol layer (getTagData)")
            val tag = this.digitalKey!!.getKeyTag(tagId)
            if (tag == null) {
                this.logger.debug(
                    "JustIN Mobile Protocol layer (getTagData): Tag doesn't exist in key"
                )
                return Pair(ResultCode.NOT_FOUND, byteArrayOf(0))
            } else // Return right away if legacy
            if (tag.isLegacyTag) {
                this.logger.debug(
                    "JustIN Mobile Protocol layer (getTagData - " + tag.identifierRef.data.toHexString() + "): Sending " + tag.rawDataHex
                )
                return Pair(ResultCode.SUCCESS, tag.rawData)
            } else {
                // Check if the tag can be read
                if (!tag.flagList!!.contains(Tag.FileAccessFlag.READABLE)) {
                    this.logger.debug(
                        "JustIN Mobile Protocol layer (getTagData - " + tag.identifierRef.data.toHexString() + "): Tag not readable"
                    )
                    return Pair(ResultCode.NOT_FOUND, byteArrayOf(0))
                } else {
                    // Check if the tag can be read without secure channel
                    if (secureChannelIsOpen
                        || tag.flagList.contains(Tag.FileAccessFlag.READ_WITHOUT_SECURITY)
                    ) {
                        this.logger.debug(
                            "JustIN Mobile Protocol layer (getTagData - " + tag.identifierRef.data.toHexString() + "): Sending "
                                    + tag.rawDataHex
                        )
                        return Pair(ResultCode.SUCCESS, tag.rawData)
                    } else {
                        this.logger.debug(
                            "JustIN Mobile Protocol layer (getTagData - " + tag.identifierRef.data.toHexString() + "): READ_WITHOUT_SECURITY flag missing while not in a session"
                        )
                        // A readable tag that needs security, read while no session is open, gives
                        // GENERIC_ERROR rather than NOT_FOUND.
                        return Pair(ResultCode.GENERIC_ERROR, byteArrayOf(0))
                    }
                }
            }
        }
    }

    /**
     * The checks run in this order: a missing tag gives NOT_FOUND, a legacy tag gives
     * GENERIC_ERROR, a tag without WRITABLE gives NOT_FOUND, and a tag without an open session or
     * WRITE_WITHOUT_SECURITY gives GENERIC_ERROR.
     */
    private fun writeTagData(
        tagId: ByteArrayValue,
        value: ByteArray,
        secureChannelIsOpen: Boolean
    ): ResultCode {
        if (this.digitalKey == null) {
            throw IsoProtocolException(
                "Key wasn't retrieved on initialization"
            )
        } else {
            this.logger.debug("JustIN Mobile Protocol layer (writeTagData)")
            val tag = this.digitalKey!!.getKeyTag(tagId)
            if (tag == null) {
                this.logger.debug("JustIN Mobile Protocol layer (writeTagData): Invalid tagNum code")
                return ResultCode.NOT_FOUND
            } else {
                // Legacy tags cannot be written
                if (tag.isLegacyTag) {
                    this.logger.debug(
                        "JustIN Mobile Protocol layer (writeTagData - " + tag.identifierRef.data.toHexString() + "): Forbidden"
                    )
                    return ResultCode.GENERIC_ERROR
                } else {
                    // Check if the tag can be written
                    if (!tag.flagList!!.contains(Tag.FileAccessFlag.WRITABLE)) {
                        this.logger.debug(
                            "JustIN Mobile Protocol layer (writeTagData - " + tag.identifierRef.data.toHexString() + "): Tag not writable"
                        )
                        return ResultCode.NOT_FOUND
                    } else {
                        // Check if the tag can be written without secure channel
                        if (secureChannelIsOpen 
                            || tag.flagList.contains(Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY)
                        ) {
                            // A write to the codeEleven tag is stored as an audit record before
                            // the rwEnabled check, so it succeeds even when rwEnabled is false.
                            if (tag.identifierRef == ByteArrayValue(CommandCodes.instance.codeEleven)) {
                                updateAudit(value)
                                return ResultCode.SUCCESS
                            } else {
                                // Check if r/w operation is enabled
                                if (!this.rwEnabled
                                    && tagId != ByteArrayValue(
                                        CommandCodes.instance.codeTen
                                    )
                                ) {
                                    this.logger.debug(
                                        "JustIN Mobile Protocol layer (writeTagData - " + tag.identifierRef.data.toHexString() + "): R/W operation not enabled"
                                    )
                                    // When rwEnabled is false, every write that reaches this point
                                    // is blocked unless the requested tag id is codeTen.
                                    return ResultCode.NOT_FOUND
                                } else {
                                    this.logger.debug(
                                        "JustIN Mobile Protocol layer (writeTagData - " + tag.identifierRef.data.toHexString() + "): Got " + value.toHexString()
                                    )
                                    if (tag.identifierRef == ByteArrayValue(
                                        CommandCodes.instance.codeTen
                                    )
                                    ) {
                                        // The codeTen value must be exactly 29 bytes. Otherwise
                                        // updateLegacyAudit throws IsoProtocolException, which
                                        // handlePacket passes on to the caller.
                                        updateLegacyAudit(value)
                                    } else if (tag.identifierRef == ByteArrayValue(
                                            CommandCodes.instance.codeEleven
                                        )
                                    ) {
                                        updateAudit(value)
                                    } else {
                                        // A plain tag gets the value as its raw data, and the
                                        // updated tag is handed back to the key.
                                        tag.rawData = value
                                        this.digitalKey!!.updateKeyTag(
                                            tag
                                        )
                                    }
                                    return ResultCode.SUCCESS
                                }
                            }
                        } else {
                            this.logger.debug(
                                "JustIN Mobile Protocol layer (writeTagData - " + tag.identifierRef.data.toHexString() + "): WRITE_WITHOUT_SECURITY flag missing while not in a session"
                            )
                            return ResultCode.GENERIC_ERROR
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes opResult into the first byte of the codeEleven tag, or sets a one-byte array if the
     * tag data is empty, then hands the tag back to the key. A missing tag, or any other failure,
     * is logged and not thrown.
     */
    private fun updateOpResult(opResult: Byte) {
        if (this.digitalKey == null) {
            throw IsoProtocolException("Key wasn't retrieved on initialization")
        } else {
            try {
                val tag = this.digitalKey!!.getKeyTag(ByteArrayValue(CommandCodes.instance.codeEleven))
                if (tag?.rawData!!.isEmpty()) {
                    tag.rawData = byteArrayOf(opResult)
                } else {
                    val newraw = tag.rawData
                    newraw[0] = opResult
                    tag.rawData = newraw
                }
                this.digitalKey!!.updateKeyTag(tag)
                this.logger.debug("JustIN Mobile Protocol layer, updateOpResult set as $opResult")
            } catch (e: Exception) {
                this.logger.error("JustIN Mobile Protocol layer,updateOpResult: " + e.localizedMessage)
            }
        }
    }

    /**
     * Rejects a null or empty value with IsoProtocolException. Otherwise it wraps the bytes in a
     * KeyTagResponse and stores its rawBytes in the codeEleven tag, and failures after the size
     * check are only logged.
     */
    private fun updateAudit(opResultAndReportData: ByteArray?) {
        if (this.digitalKey == null) {
            throw IsoProtocolException("Key wasn't retrieved on initialization")
        } else {
            if (opResultAndReportData == null || opResultAndReportData.isEmpty()) {
                throw IsoProtocolException("Invalid audit and opResult size")
            } else {
                try {
                    val tag = this.digitalKey!!.getKeyTag(ByteArrayValue(CommandCodes.instance.codeEleven))
                    val keyTagResponse = KeyTagResponse(opResultAndReportData)
                    val rawData = keyTagResponse.rawBytes()
                    tag!!.rawData = rawData
                    this.digitalKey!!.updateKeyTag(tag)
                } catch (e: Exception) {
                    this.logger.error("JustIN Mobile Protocol layer, updateAudit: " + e.localizedMessage)
                }
            }
        }
    }

    /**
     * Turns a 29-byte legacy audit into TLVs for the codeEleven tag. The size check throws outside
     * the try, but errors while building or storing the record are only logged.
     */
    private fun updateLegacyAudit(auditData: ByteArray?) {
        if (this.digitalKey == null) {
            throw IsoProtocolException("Key wasn't retrieved on initialization")
        } else {
            if (auditData == null || auditData.size != 29) {
                throw IsoProtocolException("Invalid legacy audit size")
            } else {
                try {
                    // Create TLV array for auditing data
                    val tag = this.digitalKey!!.getKeyTag(ByteArrayValue(CommandCodes.instance.codeEleven))
                    val prevAuditData = tag!!.rawData
                    val auditDataSoFar = ByteArray(13)
                    // Bytes 0 to 12 become a TLV with tag 2, and bytes 13 to 28 become a TLV with
                    // tag 1.
                    System.arraycopy(auditData, 0, auditDataSoFar, 0, 13)
                    val auditDataIncrement = ByteArray(16)
                    System.arraycopy(auditData, 13, auditDataIncrement, 0, 16)
                    val tlvsToSend = arrayOf(
                        TlvElement(2, auditDataSoFar),
                        TlvElement(1, auditDataIncrement)
                    )
                    val tlvsArray = arrayListOf(*tlvsToSend)
                    // The previous first byte of the codeEleven tag, for example an operation
                    // result written by a CLOSE, is kept at the front of the new record; it is 0
                    // if the tag was empty.
                    val opStatus: Byte = if(prevAuditData.isNotEmpty()) prevAuditData[0] else 0
                    val keyTagResponse = KeyTagResponse(opStatus.prependToArray(tlvsArray.encodeTlvs()))
                    tag.rawData = keyTagResponse.rawBytes() 
                    this.digitalKey!!.updateKeyTag(tag)
                } catch (e: Exception) {
                    this.logger.error("JustIN Mobile Protocol layer, updateAudit: " + e.localizedMessage)
                }
            }
        }
    }
    
    /**
     * The command tags are compared with the first byte of each packet. The STATUS constants hold
     * the same byte values as ResultCode.
     */
    companion object {
        private const val OPEN_COMMAND: Byte = 0x00
        private const val CLOSE_COMMAND: Byte = 0x01
        private const val READ_TAG_COMMAND: Byte = 0x02
        private const val WRITE_TAG_COMMAND: Byte = 0x03

        private const val STATUS_SUCCESS: Byte = 0x00
        private const val STATUS_GENERIC_ERROR: Byte = 0x01
        private const val STATUS_NOT_FOUND: Byte = 0x02
    }
}
