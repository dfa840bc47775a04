/*
 * Returns the a value of TelemetryHolder.state, cast to TelemetryProvider.
 */
package app.telemetry

internal val TelemetryProvider.TelemetryDefaults.telemetryProvider: TelemetryProvider
    inline get() {
        return TelemetryHolder.state.a as TelemetryProvider
    }
