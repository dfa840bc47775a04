package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger

/**
 * Satisfies ILogger while discarding every message: each debug, error, info and warn overload,
 * with or without a Throwable, has an empty body, and name is only stored.
 */
internal class NoOpLogger2 : ILogger {
    override var name: String = ""

    override fun debug(msg: String) {
    }

    override fun error(msg: String) {
    }

    override fun info(msg: String) {
    }

    override fun warn(msg: String) {
    }

    override fun debug(msg: String, cause: Throwable) {
    }

    override fun error(msg: String, cause: Throwable) {
    }

    override fun info(msg: String, cause: Throwable) {
    }

    override fun warn(msg: String, cause: Throwable) {
    }
}
