/*
 * Shows a dismissible message dialog. onCreateDialog inflates a layout and fills its title and
 * message from the ARG_TITLE and ARG_MESSAGE arguments. The button label, capitalization and
 * background come from Firebase Remote Config, and the view is wrapped in an AlertDialog built for
 * the host activity. The button's DismissClickListener closes the dialog. Cancel and back keep
 * their defaults, so unlike the update dialog this one can also be dismissed by the user.
 */
package app.tellano.ui

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

class UnlockDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity is null only while the fragment is detached; in that case the method throws
        // instead of building a dialog.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view: View = inflater.inflate(R.layout.dialog_unlock, null)
            val dialogTitle = view.findViewById<TextView>(R.id.unlockDialogTitle)
            val dialogMessage = view.findViewById<TextView>(R.id.unlockDialogMessage)
            val dialogButton = view.findViewById<Button>(R.id.unlockDialogButton)
            dialogButton.text = Firebase.remoteConfig.getString("ok_action")
            dialogButton.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
            // Missing arguments leave an empty title or message.
            val title: String = arguments?.getString("ARG_TITLE") ?: ""
            dialogTitle.text = title
            val message: String = arguments?.getString("ARG_MESSAGE") ?: ""
            dialogMessage.text = message
            dialogButton.setOnClickListener(DismissClickListener(this))
            // The Remote Config "background" value must be a color string that Color.parseColor
            // accepts, or this throws.
            view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
            builder.setView(view)
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists at this point; a transparent window background lets the
        // layout's color show, and returning null keeps the dialog's content.
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("background")
            )
        )
    }
}
