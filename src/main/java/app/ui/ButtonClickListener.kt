package app.ui

import android.view.View

/**
 * Runs the form row's action on a click, e.g. the copy-details button copying the main guest's
 * answers into this guest's page.
 */
class ButtonClickListener(private val action: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(view: View?) {
        action?.invoke()
    }
}
