/*
 * Tracks PayloadCodec events in a list, drops the one named by each DeviceRemovedEvent, and sets
 * the flag after every event.
 */
package app.events

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceCollectorSink(
    private val list: MutableList<PayloadCodec>,
    private val state: MutableState<Boolean>
) :
    FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value) {
            is PayloadCodec -> list.add(value)
            is DeviceRemovedEvent -> list.remove(value.device)
        }
        state.value = !list.isEmpty()
    }
}
