/*
 * Keeps the current InputSource in Compose state and reads type from it. The filter must be
 * assigned before it is read.
 */
package app.input

import androidx.compose.runtime.mutableStateOf

class InputSourceHolder(initialType: Int) :
    InputSourceProvider {
    val state = mutableStateOf(InputSource(initialType))

    override val type: Int
        get() = (state.value as InputSource).type

    lateinit var filter: (InputSource) -> Boolean
}
