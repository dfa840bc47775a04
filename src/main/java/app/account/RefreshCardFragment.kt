/*
 * Shows a full-width, non-cancellable card dialog built from a RefreshCardDataModel passed in its
 * arguments. onCreateView binds the layout's views by hand, onStart sizes and locks the dialog
 * window, and onViewCreated fills and styles the views from the model and from Firebase Remote
 * Config strings. The single button shows a spinner and hands a SpinnerDismissAction to the view
 * model shared with the host activity, and a screen view is logged for analytics.
 */
package app.account

import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.binding.RefreshCardBinding
import app.checkin.util.dpToPx
import app.checkin.util.getScreenHeight
import app.checkin2.CheckInViewModel2
import app.config.RemoteStrings
import app.offers.card.RemoteButtonStyler
import app.prefs.AccessibilityDelegate
import app.offers.card.RemoteTextStyler
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.widget.infocard.model.RefreshCardDataModel
import image.loader.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RefreshCardFragment : DialogFragment() {
    /**
     * Set only in onCreateView and cleared in onDestroyView, so the binding!! uses below hold only
     * while the view exists.
     */
    internal var binding: RefreshCardBinding? = null

    /**
     * Resolved lazily through Koin on first use.
     */
    private val analyticsTracker: AnalyticsLogger by inject()

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance.
     */
    private val viewModel: CheckInViewModel2 by activityViewModel()

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_refresh_card, container, false)
        // Tracks the required view being looked up, so a missing one can be reported
        var id = R.id.contentTextView
        // Each required view is looked up in turn, and a null one drops through to the throw
        // below.
        val contentTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
        if (contentTextView != null) {
            // Neither the guideline nor the header image is checked for null; only the content,
            // button, spinner and title views are required.
            ViewBindings.findChildViewById<View>(view, R.id.guideline50) as Guideline?
            val headerImageView = ViewBindings.findChildViewById<View>(view, R.id.headerImageView) as ImageView?
            id = R.id.positiveButton
            val positiveButton = ViewBindings.findChildViewById<View>(view, id) as Button?
            if (positiveButton != null) {
                id = R.id.spinnerView
                val spinnerView = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                if (spinnerView != null) {
                    id = R.id.titleTextView
                    val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (titleTextView != null) {
                        binding = RefreshCardBinding(
                            view as ConstraintLayout,
                            contentTextView,
                            headerImageView,
                            positiveButton,
                            spinnerView,
                            titleTextView
                        )
                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when a required view is missing, and id then names that view, e.g.
        // R.id.spinnerView when the button was found but the spinner was not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Neither back presses nor touches outside close the dialog, so only code can dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // With no dialog or no window, the sizing is skipped.
        dialog?.window?.also { window ->
            val screenHeight = (activity as AppCompatActivity).getScreenHeight()
            // The width matches the parent. The height is the screen height less 30dp, e.g.
            // 2400px - 90px = 2310px at density 3.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - dpToPx(30))
            // At the top and centred, so the 30dp gap falls at the bottom.
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no model under REFRESH_CARD_MODEL_KEY, none of the views are filled
        // and no screen view is logged.
        arguments?.also { arguments ->
            arguments.getParcelable<RefreshCardDataModel>("REFRESH_CARD_MODEL_KEY")?.also { refreshCardDataModel ->
                ImageLoader.loadAssetImage(requireContext(), binding!!.headerImageView, refreshCardDataModel.siteAsset, refreshCardDataModel.imageResId)

                // Color.parseColor throws IllegalArgumentException if the remote string is not a
                // colour it can parse; the same holds for the spinner tint and button text colour
                // below.
                view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))

                binding!!.titleTextView.apply {
                    ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegate())

                    // The title comes from a string resource id, while the content below is set as
                    // ready text.
                    setText(refreshCardDataModel.titleResId)
                }

                binding!!.contentTextView.text = refreshCardDataModel.contentText

                RemoteTextStyler.applyColor(Firebase, "secondaryText", binding!!.contentTextView)

                binding!!.spinnerView.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))

                RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding!!.positiveButton)
                binding!!.positiveButton.apply {
                    // oldValue is a backslash followed by n; newValue is a real newline
                    // character.
                    text = RemoteStrings.getString(
                        Firebase,
                        "continue_action",
                        "getString(...)",
                        oldValue = "\\n",
                        newValue = "\n"
                    )
                    setTextColor(ColorStateList.valueOf(
                        Color.parseColor(
                            Firebase.remoteConfig.getString("buttonText")
                        )
                    )
                    )
                    background = ButtonStateFactory.createDefaultButtonDrawable()
                    outlineProvider = ButtonOutlineProvider()
                    setOnClickListener(DebouncedClickListener {
                        // The spinner is shown before the action is handed to the view model.
                        binding!!.spinnerView.visibility = View.VISIBLE
                        viewModel.bind(SpinnerDismissAction(this@RefreshCardFragment))
                    })
                }

                // The tag pairs the model's analytics tag with the class name RefreshCardFragment.
                analyticsTracker.logScreenView(
                    ScreenTag(
                        refreshCardDataModel.analyticsTag, RefreshCardFragment::class.java.simpleName
                    )
                )
            }
        }
    }
}
