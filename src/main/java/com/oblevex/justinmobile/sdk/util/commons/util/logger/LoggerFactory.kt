/*
 * Hands out loggers for a class or a tag name, and every getter returns a new NoOpLogger whatever
 * it is given. The class overload first turns the class into a tag through LogTag.tagFor.
 */
package com.oblevex.justinmobile.sdk.util.commons.util.logger

import com.oblevex.justinmobile.obscured.LogTag
import com.oblevex.justinmobile.obscured.NoOpLogger

object LoggerFactory {

    private var currentLoggerType: Class<*>? = null

    @JvmStatic
    fun getLogcatLogger(clazz: Class<*>): ILogger = NoOpLogger()

    @JvmStatic
    fun getLogger(clazz: Class<*>): ILogger = getLogger(LogTag.tagFor(clazz))

    @JvmStatic
    fun getLogger(name: String): ILogger {
        return NoOpLogger()
    }

    @JvmStatic
    fun <T: ILogger> setCustomLoggerType(type: Class<T>) {
    }

}
