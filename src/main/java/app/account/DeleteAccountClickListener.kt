/*
 * Builds and shows a delete-account confirmation dialog when the attached view is clicked, with
 * the title, message and both button labels read from Firebase Remote Config at click time.
 */
package app.account

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Listener for Delete Account click
 */
class DeleteAccountClickListener(
    val fragment: MoreOptionsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(Firebase.remoteConfig.getString("delete_account_heading"))
        dialogBuilder.setMessage(Firebase.remoteConfig.getString("delete_account_dialog_message"))
        // The confirm button hands its click to DeleteAccountClickListener2 with the same
        // fragment.
        dialogBuilder.setPositiveButton(
            Firebase.remoteConfig.getString("delete_account_action"),
            DeleteAccountClickListener2(fragment)
        )
        // Cancel uses an empty handler, so pressing it only closes the dialog.
        dialogBuilder.setNegativeButton(
            Firebase.remoteConfig.getString("cancel_action"),
            DialogClickListener { _, _ -> }
        )
        dialogBuilder.create().show()
    }
}
