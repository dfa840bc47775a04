/*
 * Picks which NamedLogger to hand out: LevelAwareLogger when the SLF4J binding offers atLevel,
 * otherwise LegacyLogger.
 */
package logging2

import logging.Metrics
import logging.NamedLogger
import org.slf4j.LoggerFactory
import org.slf4j.event.Level

object LoggerProvider : Metrics {

    /**
     * Evaluated once, when the object is first used; a binding without atLevel throws
     * NoSuchMethodError here.
     */
    private val levelApiSupported: Boolean = try {
        // probe whether the SLF4J binding provides the 2.x level-based API
        LoggerFactory.getLogger("version_check").atLevel(Level.DEBUG)
        true
    } catch (e: NoSuchMethodError) {
        LoggerFactory.getLogger(LoggerProvider::class.java).warn("falling back to SLF4J 1.x compatible binding")
        false
    }

    override fun getLogger(name: String): NamedLogger {
        val slf4jLogger = LoggerFactory.getLogger(name)
        // Every logger created afterwards follows that single probe result.
        return if (levelApiSupported) {
            LevelAwareLogger(slf4jLogger)
        } else {
            LegacyLogger(slf4jLogger)
        }
    }
}
