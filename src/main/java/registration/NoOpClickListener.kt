package registration

import android.content.DialogInterface

/**
 * The dialog's OK button only closes the dialog.
 */
class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
