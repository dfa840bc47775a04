/*
 * Function object that, when invoked, calls HorizontalProgressView.animateWidth with the stored
 * view and index.
 */
package app.ui.components

import com.dortanex.mobile.apps.widget.HorizontalProgressView

internal class HorizontalProgressLambda(
    private val view: HorizontalProgressView,
    private val index: Int,
) : () -> Unit {
    override operator fun invoke() {
        HorizontalProgressView.animateWidth(view, index)
    }
}
