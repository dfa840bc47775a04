/*
 * Supplies the provider used when a coroutine context carries none. It differs from the default
 * only in using NoopMetrics.
 */
package app.telemetry

import app.events.EventSink
import app.logs.Logger
import app.metrics.Metrics
import app.metrics.NoopMetrics
import app.tracing.Tracer

object FallbackTelemetryProvider : TelemetryProvider {
    override val tracer: Tracer = Tracer
    override val eventSink: EventSink = EventSink
    override val metrics: Metrics = NoopMetrics
    override val logger: Logger = Logger
}
