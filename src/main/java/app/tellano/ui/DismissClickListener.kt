/*
 * Closes the UnlockDialogFragment's dialog on click; does nothing if there is none.
 */
package app.tellano.ui

import android.view.View

class DismissClickListener(private val dialog: UnlockDialogFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.getDialog()?.dismiss()
    }
}
