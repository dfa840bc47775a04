package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

/**
 * Layer implementing the JustIN Mobile Protocol stack. Incoming packets are handed to the
 * SSP layer, which sits on top of the protocol layer.
 */
open class JustinStack0100 (
    coordinator: ConnectionStatusListener,
    output: KeyProvider
): FirmwareImageData {
    private val logger: ILogger = LoggerFactory.getLogger(JustinStack0100::class.java)

    private val stack: JustinManager

    private val codec: SspLayer

    init {
        logger.debug("Initializing JustinStack0100 layer")
        // The protocol layer is built first because the SSP layer wraps it; the coordinator acts
        // as both status listener and key provider.
        stack = JustinManager(coordinator, output)
        codec = SspLayer(stack)
        logger.debug("JustinStack0100 layer initialized")
    }

    /**
     * Returns the response bytes for each incoming packet.
     */
    override fun process(input: ByteArray): ByteArray {
        // Pass data through SSPLayer.
        return codec.handlePacket(input)
    }

}
