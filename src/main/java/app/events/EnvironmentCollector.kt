/*
 * Suspends while collecting the source's events, keeping state true while environment entries
 * remain.
 */
package app.events

import androidx.compose.runtime.MutableState

suspend fun collectEnvironments(source: EventSource, state: MutableState<Boolean>) {
    val items = mutableListOf<EnvironmentEntry>()
    source.events.collect(EnvironmentCollectorSink(items, state))
}
