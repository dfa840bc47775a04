package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger

internal object LogUtils {

    /**
     * Logs a message followed by the hex of the packet it is about.
     */
    fun logPacket(message: String, hex: String, logger: ILogger) {
        logger.debug(message + hex)
    }
}
