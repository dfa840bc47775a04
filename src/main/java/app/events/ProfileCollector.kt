/*
 * Collects source events until cancelled, flagging whether any profiles remain tracked.
 */
package app.events

import androidx.compose.runtime.MutableState

suspend fun collectProfiles(source: EventSource, state: MutableState<Boolean>) {
    val items = mutableListOf<Profile>()
    source.events.collect(ProfileCollectorSink(items, state))
}
