/*
 * Keeps a list of the Profile events seen, removes a profile on either its closed or its removed
 * event, and mirrors non-emptiness into the flag.
 */
package app.events

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileCollectorSink(
    private val list: MutableList<Profile>,
    private val state: MutableState<Boolean>
) :
    FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value) {
            is Profile -> list.add(value)
            is ProfileClosedEvent -> list.remove(value.profile)
            is ProfileRemovedEvent -> list.remove(value.profile)
        }
        state.value = !list.isEmpty()
    }
}
