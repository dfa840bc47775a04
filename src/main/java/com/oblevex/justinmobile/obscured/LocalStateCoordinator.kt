/*
 * Owns one protocol stack per session and acts as both its listener and its key provider. The init
 * block picks the stack from the announced version, and transmit feeds every incoming packet
 * through it. During processing the stack calls createKeyFilter, which parses the key id for that
 * version, fetches the key from KeyRetriever and keeps a hex snapshot of it. Later, onKeyReceived
 * runs notifyResult, which reports the outcome through JustinHceBase.resultCallback.
 * createKeyFilter must therefore run before onKeyReceived, or no callback fires.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.common.OpResult
import com.oblevex.justinmobile.sdk.hce.JustinHceBase
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

/**
 * Coordinates the interactions of the backend business logic. Maintains the state of currently handled Digital Key.
 */
open class LocalStateCoordinator(
    private val stackVersion: StackVersion,
    private val keyRetriever: KeyRetriever
) : KeyProvider, ConnectionStatusListener {

    /**
     * This is the fallback failure code that notifyResult reports when the result tag is empty.
     * The stack can replace it through setErrorCode.
     */
    private var errorCode: Int = 400
    private val logger = LoggerFactory.getLogger(LocalStateCoordinator::class.java)
    /**
     * The stack is null for an unknown version or after resetStack, and transmit then throws.
     */
    private var stack: JustinStack0100? = null

    private var keyParams: DigitalKeyRetrieveParams? = null
    private var digitalKey: DigitalKey? = null
    private var keyHex: String? = null

    /**
     * Boots the protocol stack matching the announced stack version.
     */
    init {
        logger.debug("Initializing HceStackCoordinator layer")
        when (stackVersion) {
            // Both versions share the same stack class; they differ only in how createKeyFilter
            // parses the key id.
            StackVersion.STACK_0100, StackVersion.STACK_0200 -> {
                stack = JustinStack0100(this, this)
                logger.debug("HceStackCoordinator booting JustIN Mobile Protocol v1")
            }
            StackVersion.STACK_UNKNOWN -> logger.error("HceStackCoordinator error: Unknown stack version")
        }
        logger.debug("HceStackCoordinator layer initialized")

    }

    /**
     * Each guard below logs and returns without calling the user callback, so a missing key, tag,
     * callback or params ends the session silently.
     */
    private fun notifyResult() {
        val key = digitalKey
        if (key == null) {
            logger.debug("HceStackCoordinator error: Process completed prior to obtaining a key")
            return
        }
        if(!key.containsKeyTag(ByteArrayValue(CommandCodes.codeEleven))) {
            logger.error("HceStackCoordinator error: Key doesn't contain no result nor audit data!")
            return
        }
        val userCallback = JustinHceBase.resultCallback
        if (userCallback == null) {
            logger.error("HceStackCoordinator error: No user callback defined!")
            return
        }
        val currentKeyParams = this.keyParams
        if(currentKeyParams == null){
            logger.error("HceStackCoordinator error: Unlocking failed prior to selecting a key!")
            return
        }
        val keyTag = key.getKeyTag(ByteArrayValue(CommandCodes.codeEleven))
        val currentKeyHex = this.keyHex!!
        // A case-insensitive change against the snapshot taken in createKeyFilter means the stack
        // modified the key. Only callbacks of the internal update type are told about it.
        if(!currentKeyHex.equals(key.buildHexData(),true)
            && userCallback is InternalDigitalKeyUpdatedCallback){
            userCallback.onDigitalKeyUpdated(key, currentKeyParams!!)
        }
        if(keyTag!=null && keyTag.rawData!=null && keyTag.rawData!!.isNotEmpty()){
            val keyTagResponse = KeyTagResponse(keyTag.rawData!!)
            // ACCEPTED and REJECTED both reach onSuccess with the parsed result. Any other group
            // becomes onFailure with an exception built from its opResult.
            when (OpResult.getGroup(keyTagResponse.getJustinResult().opResult)) {
                OpResult.Group.ACCEPTED -> {
                    userCallback.onSuccess(keyTagResponse.getJustinResult())
                }
                OpResult.Group.REJECTED -> {
                    userCallback.onSuccess(keyTagResponse.getJustinResult())
                }
                else -> {
                    userCallback.onFailure(ExceptionFactory.toJustinException(keyTagResponse.getJustinResult().opResult))
                }
            }
        }else{
            // A missing or empty result tag is reported with the stored errorCode, which is 400
            // unless setErrorCode ran.
            userCallback.onFailure(ExceptionFactory.toJustinException(errorCode))
        }
    }

    override fun setErrorCode(errorCode: Int){
        this.errorCode = errorCode
    }

    open fun resetStack() {
        // Once the stack is cleared, every later transmit call throws IsoProtocolException.
        this.stack = null
    }

    open fun transmit(input: ByteArray): ByteArray {
        return stack?.process(input) ?: throw IsoProtocolException("HceStackCoordinator error: NO stack initialized")
    }

    override fun onKeyReceived() {
        notifyResult()
    }

    override val key: DigitalKey get() {
        // This getter always throws, so keys are obtained only through createKeyFilter.
        throw UnsupportedOperationException("This version only supports rw keys")
    }

    override fun createKeyFilter(keyId: ByteArray): Pair<DigitalKey, Boolean> {

        // STACK_0100 parses with NFC_1 and keeps only the installation id, while STACK_0200 parses
        // with NFC_2 and adds the unit id. Any other version gives null, and any parse error
        // surfaces as UnsupportedOperationException.
        this.keyParams = try {
            when (stackVersion) {
                StackVersion.STACK_0100 -> {
                    val kifiParser = InstallationIdParser(
                        keyId.toList().toByteArray(),
                        NfcVersion.VERSION_NFC_1
                    )
                    DigitalKeyRetrieveParams(kifiParser.installationId)
                }
                StackVersion.STACK_0200 ->{
                    val kifiParser = InstallationIdParser(
                        keyId.toList().toByteArray(),
                        NfcVersion.VERSION_NFC_2
                    )
                    DigitalKeyRetrieveParams(kifiParser.installationId,kifiParser.unitId)
                }
                else -> null
            }
        } catch (e: Throwable) {
            throw UnsupportedOperationException("This version only supports rw keys")
        }


        // A null keyParams, from an unknown version, throws inside this try. That error and any
        // retriever failure are both rethrown as IsoProtocolException.
        digitalKey = try {
            keyRetriever.retrieve(this.keyParams!!)
        } catch (e: Throwable) {
            throw IsoProtocolException("Cannot retrieve Key: KeyRetriever returned null")
        }
        keyHex = digitalKey!!.buildHexData()
        // The second value is the global RW-mode flag, read at the moment the key is selected.
        return Pair(digitalKey!!, JustinHceBase.isDigitalKeyInRWMode)
    }

}
