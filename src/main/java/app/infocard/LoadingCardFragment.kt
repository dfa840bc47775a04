/*
 * Shows a loading card: a title, body text, a spinner, an optional header image and an optional
 * dismiss-style button. onCreateView inflates the layout and binds its views by hand, throwing if
 * a required view is absent. onViewCreated reads the card model from the fragment arguments, fills
 * the views and colours them from Firebase Remote Config strings, then logs a screen view. The
 * binding exists only from onCreateView until onDestroyView, and onViewCreated depends on it
 * having been set.
 */
package app.infocard

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.binding.LoadingCardBinding
import app.offers.card.RemoteButtonStyler
import app.offers.card.RemoteTextStyler
import app.prefs.AccessibilityDelegate
import app.ui.components.RoundedButtonDrawable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.widget.infocard.model.LoadingCardDataModel
import image.loader.ImageLoader
import koin.ext.componentScope
import kotlinx.coroutines.DelicateCoroutinesApi
import androidx.viewbinding.ViewBindings

@DelicateCoroutinesApi
class LoadingCardFragment : Fragment() {

    /**
     * Resolved from componentScope on first access, which is the screen-view log at the end of
     * onViewCreated; the synchronized mode guarantees a single instance even under concurrent
     * first access.
     */
    private val eventBus: AnalyticsLogger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        componentScope.get()
    }

    /**
     * Non-null only after onCreateView finds every required view, and cleared in onDestroyView so
     * the fragment does not keep views that are gone.
     */
    private var binding: LoadingCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_loading_card, container, false)
        // Tracks the id of the required child view being looked up, reported if it is missing
        var missingId = R.id.contentTextView
        // Each lookup sets missingId before it runs, so on failure missingId names the first
        // absent view; for example, if the text view and guideline exist but the button does not,
        // the error reports R.id.negativeButton.
        val contentTextView = ViewBindings.findChildViewById<View>(root, missingId) as TextView?
        if (contentTextView != null) {
            missingId = R.id.guideline50
            // The guideline is only checked for presence and is never stored in the binding.
            if ((ViewBindings.findChildViewById<View>(root, missingId) as Guideline?) != null) {
                // The header image is optional: its lookup neither changes missingId nor stops
                // binding, so null may reach the binding.
                val headerImageView = ViewBindings.findChildViewById<View>(root, R.id.headerImageView) as ImageView?
                missingId = R.id.negativeButton
                val negativeButton = ViewBindings.findChildViewById<View>(root, missingId) as Button?
                if (negativeButton != null) {
                    missingId = R.id.spinnerView
                    val spinnerView = ViewBindings.findChildViewById<View>(root, missingId) as ProgressBar?
                    if (spinnerView != null) {
                        missingId = R.id.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<View>(root, missingId) as TextView?
                        if (titleTextView != null) {
                            // Assumes the layout root is a ConstraintLayout; any other root type
                            // throws ClassCastException.
                            val layout = root as ConstraintLayout
                            binding = LoadingCardBinding(
                                layout,
                                contentTextView,
                                headerImageView,
                                negativeButton,
                                spinnerView,
                                titleTextView,
                            )
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; getResourceName turns the numeric id
        // into a readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no model was passed, the method returns early and the views keep their inflated
        // defaults with no styling or logging.
        @Suppress("DEPRECATION")
        val model: LoadingCardDataModel =
            arguments?.getParcelable("LOADING_CARD_MODEL_KEY") ?: return

        val context = requireContext()
        // Safe to force because onCreateView either set the binding or threw before this runs.
        val binding = binding!!

        ImageLoader.loadAssetImage(
            context = context,
            imageView = binding.headerImageView,
            siteAsset = model.siteAsset,
            background = model.imageResId,
        )
        // Color.parseColor throws IllegalArgumentException when the remote value is not a colour
        // string it accepts, and the same applies to the other colour keys below.
        view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
        val progressDialogAccessibility = Firebase.remoteConfig.getString(
            "progress_dialog_accessibility"
        )
        view.contentDescription = progressDialogAccessibility

        with(binding) {
            ViewCompat.setAccessibilityDelegate(titleTextView, AccessibilityDelegate())
            titleTextView.text = model.title
            RemoteTextStyler.applyColor(Firebase, "primaryText", titleTextView)
            contentTextView.text = model.content
            RemoteTextStyler.applyColor(Firebase, "secondaryText", contentTextView)
            spinnerView.indeterminateTintList = ColorStateList.valueOf(
                Color.parseColor(Firebase.remoteConfig.getString("primary"))
            )

            RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", negativeButton)
            negativeButton.setTextColor(
                ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("borderlessButtonText")))
            )

            // Transparent background for both enabled and disabled states
            negativeButton.background = StateListDrawable().apply {
                // Cross-fades for 400 ms when the button's enabled state changes.
                setEnterFadeDuration(400)
                val rippleAlpha = 45
                // An alpha of 45 out of 255 applies to the whole state list drawable, whichever
                // state is showing.
                alpha = rippleAlpha
                val enabled = RoundedButtonDrawable(
                    buttonStrokeColor = Color.parseColor("#00FFFFFF"),
                    buttonFillColor = Color.parseColor("#00FFFFFF"),
                    buttonCornerRadiusDp = 0,
                )
                val disabled = RoundedButtonDrawable(
                    buttonStrokeColor = Color.parseColor("#00FFFFFF"),
                    buttonFillColor = Color.parseColor("#00FFFFFF"),
                    buttonCornerRadiusDp = 0,
                )
                // A StateListDrawable picks the first matching entry, and the negated attribute
                // matches when the button is not enabled, so every state is covered.
                addState(intArrayOf(android.R.attr.state_enabled), enabled)
                addState(intArrayOf(-android.R.attr.state_enabled), disabled)
            }

            // A null title hides the button with GONE, so it also takes no layout space.
            model.negativeButtonTitle?.let {
                negativeButton.text = it
            } ?: run {
                negativeButton.visibility = View.GONE
            }

            // Logged only when a model was present, tagged with the model's analyticsTag and this
            // class's simple name.
            eventBus.logScreenView(
                ScreenTag(
                    tag = model.analyticsTag,
                    className = LoadingCardFragment::class.java.simpleName,
                )
            )
        }
    }

    companion object {
        const val UNSET = 0
    }
}
