package app.input

import i0.f3_2

class InputSourceHolder(initialType: Int) :
    InputSourceProvider {
    val state = f3_2.d(InputSource(initialType))

    /**
     * The cast assumes state only ever holds an InputSource.
     */
    override val type: Int
        get() = (state.value as InputSource).type

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var filter: (InputSource) -> Boolean
}
