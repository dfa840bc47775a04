/*
 * Shows a terms-of-use card built from a TermsOfUseCardDataModel passed in the fragment arguments,
 * and styles it from Firebase Remote Config values. onCreateView inflates the layout and looks up
 * its views by hand into a TermsCardBinding, which stays in the binding field until onDestroyView
 * clears it. onViewCreated then reads the model, fills in the header, title, content, both buttons
 * and up to three link rows, and logs a screen view. Button presses go to the hosting activity
 * through DialogTagListener, tagged with the model's hash code, while link rows open their URLs
 * through AppNavigator.LinkOpener.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import app.analytics.DialogMessages
import app.analytics.ScreenTag
import app.binding.TermsCardBinding
import app.cardloader.DialogTagListener
import app.navigation.AppNavigator
import app.offers.card.RemoteTextStyler
import app.prefs.AccessibilityDelegate
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.RoundedButtonDrawable
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.widget.infocard.model.TermsOfUseCardDataModel
import image.loader.ImageLoader
import kotlinx.coroutines.DelicateCoroutinesApi
import org.koin.android.ext.android.inject

/**
 * The DelicateCoroutinesApi marker means code that uses this class must opt in to that annotation.
 */
@DelicateCoroutinesApi
class TermsCardFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access. Here that first access is the screen-view log at
     * the end of onViewCreated, so a missing Koin definition fails there and not at construction.
     */
    private val tracker: AnalyticsLogger by inject()
    /**
     * Set in onCreateView only when every required view is found, and set back to null in
     * onDestroyView. Every binding!! access below assumes it runs between those two calls.
     */
    private var binding : TermsCardBinding? = null

    /**
     * Builds the binding from nested lookups. It returns the inflated root on success, and
     * otherwise falls through to the throw at the end, which names the first required id that was
     * missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_terms_card, container, false)
        // Each required view is looked up in turn; viewId keeps the id of the last lookup for the error message.
        var viewId = R.id.constraintLayout_links
        // This lookup only checks that the view is present. Its reference is not passed on to the
        // binding.
        if (ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout? != null) {
            viewId = R.id.container_first
            val containerFirst = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout?
            if (containerFirst != null) {
                viewId = R.id.container_second
                val containerSecond = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout?
                if (containerSecond != null) {
                    viewId = R.id.container_third
                    val containerThird = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout?
                    if (containerThird != null) {
                        viewId = R.id.contentTextView
                        val contentTextView = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                        if (contentTextView != null) {
                            // The header is optional. It is not null-checked and viewId is not
                            // updated, so a layout without it still binds, with a null
                            // headerImageView.
                            val headerImageView = ViewBindings.findChildViewById<View>(view, R.id.headerImageView) as ImageView?
                            viewId = R.id.negativeButton
                            val negativeButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
                            if (negativeButton != null) {
                                viewId = R.id.positiveButton
                                val positiveButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
                                if (positiveButton != null) {
                                    viewId = R.id.textView_extraButtonFirst
                                    val linkTextFirst = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                    if (linkTextFirst != null) {
                                        viewId = R.id.textView_extraButtonSecond
                                        val linkTextSecond = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                        if (linkTextSecond != null) {
                                            viewId = R.id.textView_extraButtonThird
                                            val linkTextThird = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                            if (linkTextThird != null) {
                                                viewId = R.id.textView_extraImageFirst
                                                val linkIconFirst = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                                                if (linkIconFirst != null) {
                                                    viewId = R.id.textView_extraImageSecond
                                                    val linkIconSecond = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                                                    if (linkIconSecond != null) {
                                                        viewId = R.id.textView_extraImageThird
                                                        val linkIconThird = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                                                        if (linkIconThird != null) {
                                                            viewId = R.id.titleTextView
                                                            val titleTextView = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                                            if (titleTextView != null) {
                                                                // This cast expects the layout's root to be a
                                                                // ConstraintLayout. Any other root type throws
                                                                // ClassCastException here rather than the
                                                                // missing-view error below.
                                                                val root = view as ConstraintLayout
                                                                binding = TermsCardBinding(
                                                                    root,
                                                                    containerFirst,
                                                                    containerSecond,
                                                                    containerThird,
                                                                    contentTextView,
                                                                    headerImageView,
                                                                    negativeButton,
                                                                    positiveButton,
                                                                    linkTextFirst,
                                                                    linkTextSecond,
                                                                    linkTextThird,
                                                                    linkIconFirst,
                                                                    linkIconSecond,
                                                                    linkIconThird,
                                                                    titleTextView
                                                                )
                                                                // Returning here skips the throw. The binding is
                                                                // stored only on this path, after every required
                                                                // lookup has succeeded.
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested check fails. For example, if negativeButton is absent, viewId
        // still holds R.id.negativeButton, so the message carries that id's resource name.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The view is destroyed first, and the binding is then released so the fragment holds no
        // view references until the next onCreateView.
        super.onDestroyView()
        binding = null
    }

    /**
     * Fills the card from the model. If there are no arguments, or no model under
     * "INFO_CARD_MODEL_KEY", nothing is filled, styled or logged, and the inflated layout is left
     * as it is.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val informationCardModel =
                it.getParcelable<TermsOfUseCardDataModel>("INFO_CARD_MODEL_KEY")

            informationCardModel?.let { model ->
                if (Firebase.remoteConfig.getBoolean("headerWithoutImage")){
                    binding!!.headerImageView?.setVisibility(View.GONE)
                } else {
                    ImageLoader.loadAssetImage(
                        requireContext(),
                        binding!!.headerImageView,
                        model.siteAsset,
                        model.index
                    )
                    binding!!.headerImageView?.setVisibility(View.VISIBLE)
                }
                // Color.parseColor throws IllegalArgumentException when the remote string is not a
                // valid color. The same holds for every parseColor call on remote values below.
                view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
                view.contentDescription = Firebase.remoteConfig.getString("content_description_info_accessibility")
                binding!!.titleTextView.text = model.title
                RemoteTextStyler.applyColor(Firebase, "primaryText", binding!!.titleTextView)
                // Content of required models is aligned to the view's start edge, and every other
                // model is centered.
                binding!!.contentTextView.textAlignment =
                    if (model.required) View.TEXT_ALIGNMENT_VIEW_START else View.TEXT_ALIGNMENT_CENTER
                binding!!.contentTextView.text = model.content
                RemoteTextStyler.applyColor(Firebase, "secondaryText",  binding!!.contentTextView)
                // The delegate is attached to the title only. The content text and the buttons
                // keep their default accessibility behaviour.
                val delegateCompat: AccessibilityDelegateCompat = AccessibilityDelegate()
                ViewCompat.setAccessibilityDelegate(
                    binding!!.titleTextView, delegateCompat
                )
                // All three link icons get the same description and tint. They are set even for
                // rows that are hidden further down.
                binding!!.linkIconFirst.contentDescription = Firebase.remoteConfig.getString("about_toc_accessibility")
                binding!!.linkIconSecond.contentDescription = Firebase.remoteConfig.getString("about_toc_accessibility")
                binding!!.linkIconThird.contentDescription = Firebase.remoteConfig.getString("about_toc_accessibility")
                binding!!.linkIconFirst.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("linkIcon")))
                binding!!.linkIconSecond.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("linkIcon")))
                binding!!.linkIconThird.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("linkIcon")))
                RemoteTextStyler.applyColor(Firebase, "linkText", binding!!.linkTextFirst)
                RemoteTextStyler.applyColor(Firebase, "linkText", binding!!.linkTextSecond)
                RemoteTextStyler.applyColor(Firebase, "linkText", binding!!.linkTextThird)
                // The positive button gets the shared default drawable and outline provider, while
                // the negative button gets the state-list background built below.
                binding!!.positiveButton.setTextColor(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText"))))
                binding!!.positiveButton.background = ButtonStateFactory.createDefaultButtonDrawable()
                binding!!.positiveButton.outlineProvider = ButtonOutlineProvider()

                binding!!.negativeButton.setTextColor(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("borderlessButtonText"))))
                val negativeButton = binding!!.negativeButton
                // Both colors have alpha 00, so they are fully transparent. The enabled and
                // disabled drawables are built with the same arguments, so switching state changes
                // nothing visible.
                val primaryColor = Color.parseColor("#00FFFFFF")
                val secondaryColor = Color.parseColor("#00FFFFFF")
                val enabledState = intArrayOf(android.R.attr.state_enabled)
                val disabledState = intArrayOf(-android.R.attr.state_enabled)
                val enabledDrawable = RoundedButtonDrawable(primaryColor, secondaryColor, 0)
                val disabledDrawable = RoundedButtonDrawable(primaryColor, secondaryColor, 0)
                val stateListDrawable = StateListDrawable()
                // A change of state fades in over 400 ms. The alpha of 45 (on the 0–255 scale)
                // applies to whichever child drawable is shown.
                stateListDrawable.setEnterFadeDuration(400)
                stateListDrawable.alpha = 45
                // StateListDrawable uses the first state set that matches. Enabled and not-enabled
                // exclude each other, so each state reaches its own drawable whatever the order.
                stateListDrawable.addState(enabledState, enabledDrawable)
                stateListDrawable.addState(disabledState, disabledDrawable)
                negativeButton.background = stateListDrawable
                // Both buttons are set explicitly either way, so the remote flag overrides any
                // all-caps setting from the layout or the theme.
                if (Firebase.remoteConfig.getBoolean("uppercasedButtons")){
                    binding!!.positiveButton.isAllCaps = true
                    binding!!.negativeButton.isAllCaps=true
                }
                else {
                    binding!!.positiveButton.isAllCaps = false
                    binding!!.negativeButton.isAllCaps=false
                }
                // The positive button shows only when the model has a subtitle, which becomes its
                // label. Without one it is GONE and takes up no space.
                if(model.subtitle != null) {
                    binding!!.positiveButton.text = model.subtitle
                    binding!!.positiveButton.setOnClickListener(DebouncedClickListener {
                        // If the activity does not implement DialogTagListener, the click does
                        // nothing. Both buttons send the same tag, the hash code as a decimal
                        // string, so the listener tells them apart by which callback fires.
                        val listener = (activity as? DialogTagListener)
                        listener?.onAccepted(model.hashCode().toString())
                    })
                } else {
                    binding!!.positiveButton.visibility = View.GONE
                }

                // The negative button takes its label from the note. Without a note it becomes
                // INVISIBLE, unlike the positive button, so it keeps its space and the layout does
                // not shift.
                if(model.note != null) {
                    binding!!.negativeButton.text = model.note
                    binding!!.negativeButton.setOnClickListener(DebouncedClickListener {
                        val listener = (activity as? DialogTagListener)
                        listener?.onCancelled(model.hashCode().toString())
                    })
                }
                else
                    binding!!.negativeButton.visibility = View.INVISIBLE

                // Each link row follows the same pattern: it is shown with the link's text when
                // the link exists and is GONE otherwise. A click opens the link's subtitle as the
                // URL and does nothing when the subtitle is null.
                val firstLink = model.firstLink
                if(firstLink != null) {
                    binding!!.linkTextFirst.text = firstLink.text
                    binding!!.containerFirst.visibility = View.VISIBLE
                    binding!!.containerFirst.setOnClickListener(DebouncedClickListener {
                        // requireContext throws IllegalStateException if the fragment has been
                        // detached by the time the debounced click runs.
                        firstLink.subtitle?.let {
                                url ->
                            requireContext().let {
                                context ->
                                AppNavigator.LinkOpener.openLink(
                                    activityContext = context,
                                    url = url,
                                    linkType = AppNavigator.LinkOpener.LinkType.TermsConditions,
                                    null
                                )
                            }
                        }
                    })
                } else {
                    binding!!.containerFirst.visibility = View.GONE
                }

                // The second row matches the first, including the TermsConditions link type.
                val secondLink = model.secondLink
                if (secondLink != null) {
                    binding!!.linkTextSecond.text = secondLink.text
                    binding!!.containerSecond.visibility = View.VISIBLE
                    binding!!.containerSecond.setOnClickListener(DebouncedClickListener {
                        secondLink.subtitle?.let { url ->
                            requireContext().let { context ->
                                AppNavigator.LinkOpener.openLink(
                                    activityContext = context,
                                    url = url,
                                    linkType = AppNavigator.LinkOpener.LinkType.TermsConditions,
                                    null
                                )
                            }
                        }
                    })
                } else {
                    binding!!.containerSecond.visibility = View.GONE
                }

                // The third row differs from the other two only in opening its URL with
                // LinkType.DataPolicy.
                val thirdLink = model.thirdLink
                if (thirdLink != null) {
                    binding!!.linkTextThird.text = thirdLink.text
                    binding!!.containerThird.visibility = View.VISIBLE
                    binding!!.containerThird.setOnClickListener(DebouncedClickListener {
                        thirdLink.subtitle?.let { url ->
                            requireContext().let { context ->
                                AppNavigator.LinkOpener.openLink(
                                    activityContext = context,
                                    url = url,
                                    linkType = AppNavigator.LinkOpener.LinkType.DataPolicy,
                                    null
                                )
                            }
                        }
                    })
                } else {
                    binding!!.containerThird.visibility = View.GONE
                }
                // The log runs on every onViewCreated that has a model, so recreating the view,
                // for example after a configuration change, logs the screen again.
                tracker.logScreenView(ScreenTag(DialogMessages.termsAndConditionsTitle, TermsCardFragment::class.java.simpleName))
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
