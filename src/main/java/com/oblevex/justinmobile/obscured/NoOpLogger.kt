/*
 * Implements ILogger by discarding every call, so code that holds an ILogger can run with all
 * output dropped.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger

/**
 * Trivial no-operation logger.
 */
class NoOpLogger : ILogger {

    /**
     * Writes to name are ignored and reads always give an empty string, so a name set by a caller
     * is never kept.
     */
    override var name: String
        get() = ""
        set(value) {
            // no-op
        }

    override fun info(msg: String) {
        // no-op
    }

    /**
     * The overloads that take a Throwable drop the cause as well, so exceptions passed here are
     * neither recorded nor rethrown.
     */
    override fun info(msg: String, cause: Throwable) {
        // no-op
    }

    override fun warn(msg: String) {
        // no-op
    }

    override fun warn(msg: String, cause: Throwable) {
        // no-op
    }

    override fun error(msg: String) {
        // no-op
    }

    override fun error(msg: String, cause: Throwable) {
        // no-op
    }

    override fun debug(msg: String) {
        // no-op
    }

    override fun debug(msg: String, cause: Throwable) {
        // no-op
    }
}
