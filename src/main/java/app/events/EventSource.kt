/*
 * Exposes the mutable shared flow that events travel on, so holders may also emit.
 */
package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

interface EventSource {
    val events: MutableSharedFlow<Event>
}
