/*
 * Inert Function1 listener that accepts a String and does nothing.
 */
package app.form.fields

object NoOpStringLambda : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
