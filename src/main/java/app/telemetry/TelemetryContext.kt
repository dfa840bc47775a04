/*
 * Stores a TelemetryProvider in a coroutine context under the companion Key. Equality, hashing and
 * the string form depend only on the provider, so two elements that wrap the same provider compare
 * equal.
 */
package app.telemetry

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TelemetryContext(val provider: TelemetryProvider) : AbstractCoroutineContextElement(Key) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelemetryContext) return false
        return provider == other.provider
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }

    override fun toString(): String {
        return "TelemetryContext(${provider})"
    }

    companion object Key : CoroutineContext.Key<TelemetryContext>
}
