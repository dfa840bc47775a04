/*
 * Inert Function1 listener that accepts any value and does nothing.
 */
package app.form.fields

object NoOpAnyLambda : Function1<Any, Unit> {
    override fun invoke(it: Any) {
    }
}
