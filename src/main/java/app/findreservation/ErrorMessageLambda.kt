/*
 * Supplies one shared function that always returns the same fixed error text.
 */
package app.findreservation

class ErrorMessageLambda private constructor() : () -> String {

    override fun invoke(): String {
        return "Can't init find model"
    }

    companion object {
        val instance = ErrorMessageLambda()
    }
}
