/*
 * Adapts an SLF4J LoggingEventBuilder to LogSink: each call adds to the same event builder, and
 * flush emits the built event.
 */
package logging2

import logging.LogSink
import org.slf4j.spi.LoggingEventBuilder

internal class DelegatingLogger(private val delegate: LoggingEventBuilder) : LogSink {

    override fun logException(ex: Throwable) {
        delegate.setCause(ex)
    }

    override fun logValue(value: Any, key: String) {
        delegate.c(value, key)
    }

    override fun logLazy(message: () -> String) {
        delegate.d(LazyMessage(message))
    }

    override fun flush() {
        delegate.log()
    }
}
