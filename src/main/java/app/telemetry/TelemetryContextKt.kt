/*
 * Reads the context's provider and falls back to FallbackTelemetryProvider when the context has no
 * TelemetryContext.
 */
package app.telemetry

import kotlin.coroutines.CoroutineContext

val CoroutineContext.telemetryProvider: TelemetryProvider
    get() {
        val element = get(TelemetryContext.Key)
        return (element?.provider) ?: TelemetryProvider.fallback
    }
