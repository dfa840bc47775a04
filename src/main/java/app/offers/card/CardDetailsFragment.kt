/*
 * Shows the details of the content card held by the activity-scoped view model and hands the
 * offer's CTA URL to the host activity, which must implement CardDetailsListener. onCreateView
 * looks up the views and builds the binding. onViewCreated then styles them from Firebase Remote
 * Config strings and fills them from the card's offer or, lacking one, from the card itself.
 * onResume reports a view each time. The binding exists only between onCreateView and
 * onDestroyView, and the listener only between onAttach and onDetach.
 */
package app.offers.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentCardDetailsBinding
import app.contentcard2.OfferDetailsView
import app.contentcard2.OfferDetailsViewModel
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import cards.CardDetailsListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import image.loader.ImageLoader
import offers.amenity.OfferAmenityAdapter
import app.prefs.AccessibilityDelegate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.viewbinding.ViewBindings

class CardDetailsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! reads in onViewCreated
     * rely on that window.
     */
    private var binding: FragmentCardDetailsBinding? = null
    internal var listener: CardDetailsListener? = null
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered; stays null
     * below API 33 or when no activity was present.
     */
    private var backCallback: OnBackInvokedCallback? = null

    // View model shared with the host activity
    // Resolved from the activity's viewModelStore, so the host and this fragment share one
    // instance. First access throws before attach.
    internal val viewModel: Lazy<OfferDetailsView> = activityViewModel<OfferDetailsViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails fast with a RuntimeException naming the context when the host lacks the
        // listener, so listener is null only after onDetach clears it.
        listener = context as? CardDetailsListener
            ?: throw RuntimeException(
                "$context must implement ${CardDetailsListener::class.java.name}"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The back-invoked dispatcher exists only from API 33 (TIRAMISU); on older versions
        // nothing is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.onBackInvokedDispatcher?.let {
                val callback = BackPressCallback(this)
                backCallback = callback
                it.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
                )
            }
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Runs before super.onDestroy so the callback, which holds this fragment, is removed
            // from the activity's dispatcher.
            backCallback?.let { activity?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it) }
        }
        backCallback = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_card_details, container, false)
        // The image view is optional: when it is absent the binding field is null and image
        // loading is skipped, while each of the four views below throws via missingView.
        val cardImageView = ViewBindings.findChildViewById<View>(view, R.id.cardImageView) as ImageView?
        val scrollView = view as ScrollView

        // A missing required view fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val descriptionTextView = ViewBindings.findChildViewById<View>(view, R.id.descriptionTextView) as TextView?
            ?: throw missingView(R.id.descriptionTextView)
        val offerAction = ViewBindings.findChildViewById<View>(view, R.id.offerAction) as Button?
            ?: throw missingView(R.id.offerAction)
        val offerAmenities = ViewBindings.findChildViewById<View>(view, R.id.offerAmenities) as RecyclerView?
            ?: throw missingView(R.id.offerAmenities)
        val titleTextView = ViewBindings.findChildViewById<View>(view, R.id.titleTextView) as TextView?
            ?: throw missingView(R.id.titleTextView)

        // The root ScrollView fills both the root and the container slot, so the background colour
        // set in onViewCreated lands on the root view.
        binding = FragmentCardDetailsBinding(
            scrollView, cardImageView, scrollView, descriptionTextView, offerAction, offerAmenities, titleTextView
        )

        binding?.let {
            ViewCompat.setAccessibilityDelegate(it.titleTextView, AccessibilityDelegate())
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment reports the details screen again,
        // tagged with the class's simple name.
        viewModel.value.trackOfferDetails(CardDetailsFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fm = Firebase
        // Background and button text colours come from Remote Config strings passed to
        // Color.parseColor, so they must be colour strings such as "#FFFFFF".
        binding!!.container.setBackgroundColor(
            Color.parseColor(fm.remoteConfig.getString("background"))
        )
        RemoteButtonStyler.applyTextCase(fm, "uppercasedButtons", binding!!.offerAction)
        binding!!.offerAction.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding!!.offerAction.outlineProvider = ButtonOutlineProvider()
        binding!!.offerAction.setTextColor(
            ColorStateList.valueOf(Color.parseColor(fm.remoteConfig.getString("buttonText")))
        )
        RemoteTextStyler.applyColor(fm, "secondaryText", binding!!.descriptionTextView)
        RemoteTextStyler.applyColor(fm, "primaryText", binding!!.titleTextView)

        // With no content card, the views keep their layout defaults and the button gets no click
        // listener.
        viewModel.value.contentCard?.let { model ->
            binding!!.offerAction.setOnClickListener(DebouncedClickListener(OfferClickAction(this, model)))

            model.offer?.let { offer ->
                binding!!.cardImageView?.let {
                    ImageLoader.loadAssetImage(requireContext(), it, offer.siteAsset, R.drawable.header_landing)
                }

                binding!!.titleTextView.text = offer.subtitle
                binding!!.descriptionTextView.text = offer.description

                // Shown only when both CTA fields have non-whitespace text; e.g. a URL with label
                // " " hides the button, though that label is still set as its text.
                binding!!.offerAction.visibility = if (!offer.ctaUrl.isNullOrBlank() && !offer.ctaLabel.isNullOrBlank())
                    View.VISIBLE else View.GONE
                binding!!.offerAction.text = offer.ctaLabel

                binding!!.offerAmenities.adapter = OfferAmenityAdapter(offer.amenities)
            } ?: run {
                // Reached only when the card has no offer, so the asset passed is null; title and
                // content come from the card and the button stays hidden.
                binding!!.cardImageView?.let {
                    ImageLoader.loadAssetImage(requireContext(), it, model.offer?.siteAsset, model.priority)
                }

                binding!!.titleTextView.text = model.title
                binding!!.descriptionTextView.text = model.content
                binding!!.offerAction.visibility = View.GONE
            }
        }
    }
}
