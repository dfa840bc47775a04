/*
 * Wraps a (DialogInterface, Int) function as a dialog click listener; a null dialog throws at the
 * !! assertion.
 */
package app.account

import android.content.DialogInterface

class DialogClickListener(val function: (DialogInterface, Int) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        this.function.invoke(di!!, i)
    }
}
