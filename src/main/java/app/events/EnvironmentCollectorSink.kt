/*
 * Keeps the same add and remove bookkeeping as the device sink, for EnvironmentEntry events, and
 * updates the flag after each event.
 */
package app.events

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class EnvironmentCollectorSink(
    private val list: MutableList<EnvironmentEntry>,
    private val state: MutableState<Boolean>
) :
    FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value) {
            is EnvironmentEntry -> list.add(value)
            is EnvironmentRemovedEvent -> list.remove(value.environment)
        }
        state.value = !list.isEmpty()
    }
}
