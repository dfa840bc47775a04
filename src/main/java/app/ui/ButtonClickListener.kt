package app.ui

import android.view.View

/**
 * Runs a form row's action (copying the main guest's answers) when its button is tapped.
 */
class ButtonClickListener(private val action: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View) {
        action?.invoke()
    }
}
