/*
 * On click, notifies the view model of the owner click, then shows loading through the listener if
 * one is set.
 */
package app.account

import android.view.View

class OwnerClickListener(private val owner: TellaNoFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.tellaNoViewModel.onOwnerClicked()
        owner.listener?.showLoading()
    }

}
