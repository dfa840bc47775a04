/*
 * Shows a signature pad screen and forwards its events to an activity-scoped view model, which it
 * uses only through SignatureActions. onCreateView inflates the layout and builds the binding.
 * onViewCreated styles the texts and buttons from remote config and inserts a new
 * FingertipSigningView. The save button then does one of three things: it rejects an invalid
 * signature, completes at once for demo reservations, or asks the view to save and waits for the
 * register callbacks. On Android 13 and later, a back callback registered in onCreate and removed
 * in onDestroy finishes the activity.
 */
package signature

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.binding.ButtonFrameBinding
import app.checkin4.CheckInViewModel
import app.offers.card.RemoteTextStyler
import app.offers.card.RemoteButtonStyler
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.RoundedButtonDrawable

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.FingertipSigningView
import com.dortanex.zdk.Reservation

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SignatureFragment : Fragment(),
    Reservation.OnSignatureRegisterListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! uses in onViewCreated
     * rely on onCreateView having returned first.
     */
    private var binding: ButtonFrameBinding? = null

    /**
     * Koin resolves a CheckInViewModel scoped to the hosting activity, so every fragment of that
     * activity shares one instance; here it is seen only as SignatureActions.
     */
    private val viewModel: SignatureActions by activityViewModel<CheckInViewModel>()
    private lateinit var fingertipView: FingertipSigningView
    /**
     * Kept so onDestroy can unregister the same instance; stays null below Android 13.
     */
    private var backCallback: BackCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = BackCallback(this)
            backCallback = callback
            // PRIORITY_OVERLAY places this callback ahead of callbacks registered at default
            // priority, so a back gesture reaches BackCallback and finishes the activity.
            activity?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_fingertip, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.clearButton
        // Each successful lookup moves missingId to the next id, so if the button and label exist
        // but the container does not, the exception names fingertipViewContainer.
        val clearButton = rootView.findViewById<Button>(missingId)
        if (clearButton != null) {
            missingId = R.id.fingertipLabel
            val infoText = rootView.findViewById<TextView>(missingId)
            if (infoText != null) {
                missingId = R.id.fingertipViewContainer
                val contentFrame = rootView.findViewById<FrameLayout>(missingId)
                if (contentFrame != null) {
                    missingId = R.id.nextButton
                    val actionButton = rootView.findViewById<Button>(missingId)
                    if (actionButton != null) {
                        // The layout root must be a ConstraintLayout; any other root type makes
                        // this cast throw ClassCastException.
                        binding = ButtonFrameBinding(
                            rootView as ConstraintLayout,
                            clearButton,
                            infoText,
                            contentFrame,
                            actionButton
                        )
                        return rootView
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // package:type/entry name for the message.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(
            missingId
        )}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Removing the callback before super.onDestroy stops it from finishing the activity
            // after this fragment is gone; if activity is already null the unregister call is
            // skipped.
            backCallback?.let {
                activity?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it)
            }
        }
        backCallback = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Logs the simple class name on every resume, not only on the first display.
        viewModel.logScreen(SignatureFragment::class.java.simpleName)
    }

    override fun onSignatureRegisterFailed(errorType: ErrorType) {
        viewModel.onSignatureFailed()
    }

    /**
     * Also called directly by the save click handler for demo reservations, so onSignatureSaved
     * can run without any save request.
     */
    override fun onSignatureRegistered() {
        viewModel.onSignatureSaved()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.infoText.run {
            text = Firebase.remoteConfig.getString("signature_step_description")
            RemoteTextStyler.applyColor(Firebase, "secondaryText", this)
        }

        binding!!.secondaryButton.run {
            text = Firebase.remoteConfig.getString("signature_save_action")
            RemoteButtonStyler.applyTextCase(Firebase,
                "uppercasedButtons", this)
            contentDescription = Firebase.remoteConfig.getString("previous_step_accessibility")
            // Color.parseColor throws IllegalArgumentException if the remote buttonText value is
            // not a parseable color, which would fail view creation.
            setTextColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        Firebase.remoteConfig.getString("buttonText")
                    )
                )
            )
            background = ButtonStateFactory.createDefaultButtonDrawable()
            outlineProvider = ButtonOutlineProvider()
        }

        binding!!.actionButton.run {
            text = Firebase.remoteConfig.getString("signature_clear_action")
            RemoteButtonStyler.applyTextCase(Firebase,
                "uppercasedButtons", this)
            setTextColor(
                ColorStateList.valueOf(
                    Color.parseColor(
                        Firebase.remoteConfig.getString("borderlessButtonText")
                    )
                )
            )
            // Transparent background for both the enabled and the disabled state
            val primaryColor = Color.parseColor("#00FFFFFF")
            val secondaryColor = Color.parseColor("#00FFFFFF")
            val enabledState = intArrayOf(android.R.attr.state_enabled)
            val disabledState = intArrayOf(-android.R.attr.state_enabled)
            val enabledDrawable = RoundedButtonDrawable(primaryColor, secondaryColor, 0)
            val disabledDrawable = RoundedButtonDrawable(primaryColor, secondaryColor, 0)
            background = StateListDrawable().apply {
                setEnterFadeDuration(400)
                // Alpha ranges up to 255, so 45 draws the background at about 18% opacity; the 400
                // ms enter fade applies when the enabled state changes.
                alpha = 45
                addState(enabledState, enabledDrawable)
                addState(disabledState, disabledDrawable)
            }
        }

        // A new signing view is made on each onViewCreated; the click handlers below read this
        // lateinit field, which is assigned before they are set.
        fingertipView = FingertipSigningView(requireContext())
        binding!!.contentFrame.addView(fingertipView)

        binding!!.secondaryButton.setOnClickListener(DebouncedClickListener {
            // onSaveClicked is reported on every tap, even when the signature then proves invalid.
            viewModel.onSaveClicked()

            // An invalid signature only shows the step description as a snackbar; nothing is saved
            // and onSaveStarted is not called.
            if (!fingertipView.isSignatureValid()) {
                Snackbar.make(
                    fingertipView,
                    Firebase.remoteConfig.getString("signature_step_description"),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            } else if (DemoAccountHandler.isDemoReservation(viewModel.reservationId)) {
                // Demo reservations skip onSaveStarted and the save request and go straight to the
                // success path.
                onSignatureRegistered()
            } else {
                viewModel.onSaveStarted()
                // This fragment is passed as the OnSignatureRegisterListener, so its two register
                // callbacks report the outcome to the view model.
                fingertipView.save(viewModel.reservationId, this)
            }
        })

        binding!!.actionButton.setOnClickListener(DebouncedClickListener {
            viewModel.onClearClicked()
            fingertipView.clear()
        })
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
