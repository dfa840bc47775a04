/*
 * Function1 that accepts any value and discards it without effect.
 */
package app.form.fields

object NoOpObjectLambda : Function1<Any, Unit> {
    override fun invoke(it: Any) {
    }
}
