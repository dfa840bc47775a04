/*
 * Maps each LogLevel to its SLF4J Level and returns a DelegatingLogger over a new event builder.
 */
package logging2

import logging.LogLevel
import logging.LogSink
import org.slf4j.Logger
import org.slf4j.event.Level
import org.slf4j.spi.LoggingEventBuilder

internal class LevelAwareLogger(logger: Logger) :
    Log2( logger) {

    override fun forLevel(level: LogLevel): LogSink {
        val slf4jLevel = when (level) {
            LogLevel.Error -> Level.ERROR
            LogLevel.Warning -> Level.WARN
            LogLevel.Info -> Level.INFO
            LogLevel.Debug -> Level.DEBUG
            LogLevel.Trace -> Level.TRACE
        }
        // A builder is created on every forLevel call, so each returned sink assembles one
        // separate log event.
        val delegate: LoggingEventBuilder = logger.atLevel(slf4jLevel)
        return DelegatingLogger(delegate = delegate)
    }
}
