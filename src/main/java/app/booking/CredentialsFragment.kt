/*
 * Shows a non-cancelable login dialog whose views are bound by hand, styled from Firebase Remote
 * Config, and wired to the activity-scoped view model. onCreateView inflates the layout and builds
 * the binding, which the later callbacks use until onDestroyView clears it. onStart sizes the
 * window and blocks cancelling by back press or outside touch. onViewCreated applies remote texts
 * and colors, then sends the typed credentials to signIn from the confirm button and calls
 * cancelLogin from the cancel button. The dialog closes itself when the view model emits
 * dismissEvent.
 */
package app.booking

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.binding.CredentialsBinding
import app.checkin.util.FlowObserver
import app.offers.card.RemoteButtonStyler
import app.ui.components.DebouncedClickListener
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Dialog fragment that asks the user for a username and password.
 */
internal class CredentialsFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * exists, so a use outside that window throws.
     */
    private var binding: CredentialsBinding? = null
    /**
     * Shared with the hosting activity; first access needs an attached activity.
     */
    private val viewModel: LoginViewModel by activityViewModel<ReservationLandingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, since the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_credentials, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.cancel
        val cancel = ViewBindings.findChildViewById<View>(view, id) as Button?
        if (cancel != null) {
            id = R.id.confirm
            val confirm = ViewBindings.findChildViewById<View>(view, id) as Button?
            if (confirm != null) {
                id = R.id.contentDescription
                // The content description view must exist, but it is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                    // The root serves both as the binding root and again as its layout field, so
                    // the background set in onViewCreated lands on the root.
                    val layout = view as ConstraintLayout
                    id = R.id.password
                    val password = ViewBindings.findChildViewById<View>(view, id) as EditText?
                    if (password != null) {
                        id = R.id.username
                        val username = ViewBindings.findChildViewById<View>(view, id) as EditText?
                        if (username != null) {
                            binding = CredentialsBinding(layout, cancel, confirm, layout, password, username)
                            return layout
                        }
                    }
                }
            }
        }
        // On reaching here, id names the first view not found; for example, it is confirm when
        // cancel exists but confirm does not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(CredentialsFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start: the dialog ignores back presses and outside taps, so it stays up
        // until dismissed, and its window fills the width and is centred.
        dialog?.also { dialog ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.also { window ->
                window.setLayout(MATCH_PARENT, WRAP_CONTENT)
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each Color.parseColor call below throws IllegalArgumentException if its remote string is
        // not a valid color.
        Firebase.also { firebase ->
            binding!!.layout.setBackgroundColor(Color.parseColor(firebase.remoteConfig.getString("background")))

            // Remote strings may carry a literal backslash-n pair, which is turned into a real
            // line break.
            binding!!.username.hint =
                firebase.remoteConfig.getString("login_username_placeholder").replace("\\n", "\n")
            binding!!.password.hint =
                firebase.remoteConfig.getString("login_password_placeholder").replace("\\n", "\n")

            binding!!.confirm.text =
                firebase.remoteConfig.getString("login_signin_button").replace("\\n", "\n")
            RemoteButtonStyler.applyTextCase(
                firebase,
                "uppercasedButtons",
                binding!!.confirm
            )

            binding!!.confirm.setTextColor(Color.parseColor(firebase.remoteConfig.getString("overlayButtonText")))
            binding!!.confirm.setBackgroundColor(Color.parseColor(firebase.remoteConfig.getString("primary")))

            binding!!.cancel.text =
                firebase.remoteConfig.getString("login_cancel_button").replace("\\n", "\n")
            RemoteButtonStyler.applyTextCase(
                firebase,
                "uppercasedButtons",
                binding!!.cancel
            )

        }
        FlowObserver.observe(this, viewModel.dismissEvent) {
            dismiss()
        }
        binding!!.confirm.setOnClickListener(DebouncedClickListener {
            // The fields are read when the click happens, so the text current at that moment is
            // sent.
            viewModel.signIn(
                username = binding!!.username.text.toString(),
                password = binding!!.password.text.toString()
            )
        })
        binding!!.cancel.setOnClickListener(DebouncedClickListener {
            viewModel.cancelLogin()
        })
    }

    companion object
}
