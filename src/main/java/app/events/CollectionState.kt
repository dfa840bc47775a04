/*
 * Exposes a composable flag that stays true while the PayloadCodec items seen on the source's
 * events, minus removed ones, are non-empty.
 */
package app.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun rememberNotEmpty(source: EventSource): MutableState<Boolean> {
    val state = remember { mutableStateOf(false) }
    // A new source cancels this collection and restarts it with a fresh empty list.
    LaunchedEffect(source) {
        val items = mutableListOf<PayloadCodec>()
        source.events.collect(DeviceCollectorSink(items, state))
    }
    return state
}
