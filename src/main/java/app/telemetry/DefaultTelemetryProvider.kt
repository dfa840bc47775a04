/*
 * Supplies the standard telemetry provider, which reports metrics to MetricsRegistry.
 * TelemetryHolder starts out holding this provider.
 */
package app.telemetry

import app.events.EventSink
import app.logs.Logger
import app.metrics.Metrics
import app.metrics.MetricsRegistry
import app.tracing.Tracer

object DefaultTelemetryProvider : TelemetryProvider {
    override val metrics: Metrics = MetricsRegistry
    override val eventSink: EventSink = EventSink
    override val logger: Logger = Logger
    override val tracer: Tracer = Tracer
}
