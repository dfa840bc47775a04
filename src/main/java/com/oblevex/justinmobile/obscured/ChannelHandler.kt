package com.oblevex.justinmobile.obscured

/**
 * Byte channel contract: start, stop, error-code notification, and processing of input bytes into
 * output bytes.
 */
internal interface ChannelHandler {
    fun start()
    fun onError(errorCode: Int)
    fun process(input: ByteArray): ByteArray
    fun stop()
}
