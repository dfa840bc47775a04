package app.input

/**
 * The kind of input the user is using now (1 touch, 2 keyboard).
 */
interface InputSourceProvider {
    val type: Int
}
