package com.oblevex.justinmobile.obscured

/**
 * A protocol stack: turns each packet received from the lock into the packet to send back.
 */
interface FirmwareImageData {
    fun process(input: ByteArray): ByteArray
}
