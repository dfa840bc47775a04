package app.telemetry

/**
 * Internal, so the shared provider state is reachable only within this module.
 */
internal object TelemetryHolder {
    // Holds the provider in use, starting with the default one
    val state = ApiGateway<TelemetryProvider>(DefaultTelemetryProvider)
}
