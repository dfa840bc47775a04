/*
 * Creates a Koin container and loads the given modules into it with overrides allowed, logging the
 * load time and definition count when the logger accepts INFO.
 */
package startup

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.module.Module

class KoinStarter() {
    val koin = Koin()
    val allowOverride = true

    @OptIn(KoinInternalApi::class)
    fun start(koinModules: List<Module>) {
        val koinApp = koin
        koinApp.logger.let {
            val level = Level.INFO
            if (it.isAt(level)) {
                val startTime = System.nanoTime()
                koinApp.loadModules(koinModules, allowOverride, false)
                // Nanoseconds divided by 1E06 give milliseconds as a Double, for example 2,500,000
                // ns becomes 2.5 ms.
                val time = (System.nanoTime() - startTime) / 1E06
                val defs = koinApp.instanceRegistry.size()
                it.log(level, "Koin started with $defs definitions in $time ms")
            } else {
                koinApp.loadModules(koinModules, allowOverride, false)
            }
        }
    }
}
