/*
 * Shows an app-update prompt that the user cannot dismiss. onCreateDialog builds a
 * BackBlockingAlertDialog around an inflated layout. It fills the title and message from the
 * fragment arguments, and the button label, capitalization and background color from Firebase
 * Remote Config. The only control is the update button: its OpenStoreClickListener opens the store
 * listing but does not close the dialog. Back presses, outside touches and cancel are all blocked,
 * so the prompt stays until the host removes it.
 */
package app.tellano.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

class AppUpdateDialogFragment : DialogFragment() {
    class BackBlockingAlertDialog(context: FragmentActivity) : AlertDialog(context) {
        /**
         * Left empty so the back key does nothing; on API 33 and later onCreateDialog also
         * registers a back callback.
         */
        override fun onBackPressed() {}
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alert = BackBlockingAlertDialog(this.requireActivity())
        val inflater = alert.layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_app_update, null)
        val dialogTitle = view.findViewById<TextView>(R.id.appUpdateDialogTitle)
        val dialogMessage = view.findViewById<TextView>(R.id.appUpdateDialogMessage)
        val dialogUpdateButton = view.findViewById<Button>(R.id.appUpdateDialogUpdateButton)
        // Missing arguments or missing keys show an empty title or message rather than failing.
        val title: String = arguments?.getString("APP_UPDATE_ARG_TITLE") ?: ""
        val message: String = arguments?.getString("APP_UPDATE_ARG_MESSAGE") ?: ""
        dialogTitle.text = title
        dialogMessage.text = message
        dialogUpdateButton.text = Firebase.remoteConfig.getString("update_action")
        dialogUpdateButton.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        dialogUpdateButton.setOnClickListener(OpenStoreClickListener(this))
        // With both flags off, neither an outside tap nor cancel can close the dialog.
        alert.setCanceledOnTouchOutside(false)
        alert.setCancelable(false)
        // The Remote Config "background" value must be a color string that Color.parseColor
        // accepts, such as "#RRGGBB", or this call throws.
        view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
        alert.setView(view)
        // the update dialog must not be left with the back gesture on API 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            alert.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, NoOpBackInvokedCallback())
        }
        return alert
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates the dialog before onCreateView, so the window exists here;
        // clearing its background lets the layout's own color show, and returning null keeps the
        // dialog's content.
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
