/*
 * Defines the four telemetry facilities that a provider exposes. Its companion names
 * FallbackTelemetryProvider as the fallback.
 */
package app.telemetry

import app.events.EventSink
import app.logs.Logger
import app.metrics.Metrics
import app.tracing.Tracer

interface TelemetryProvider {
    val tracer: Tracer
    val eventSink: EventSink
    val metrics: Metrics
    val logger: Logger

    companion object TelemetryDefaults {
        val fallback: FallbackTelemetryProvider = FallbackTelemetryProvider
    }
}
