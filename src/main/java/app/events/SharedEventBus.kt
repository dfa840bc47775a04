/*
 * Backs the bus with a shared flow that replays nothing, so each subscriber sees only events sent
 * after it subscribes.
 */
package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedEventBus : EventBus {
    override val events: MutableSharedFlow<Event> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * With 16 buffer slots and DROP_OLDEST, tryEmit does not fail; a full buffer loses its oldest
     * event instead.
     */
    override fun offer(event: Event): Boolean {
        return events.tryEmit(event)
    }

    override suspend fun publish(event: Event) {
        events.emit(event)
    }
}
