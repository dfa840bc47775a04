/*
 * Builds the checkout folio screen. Views are inflated in onCreateView, styled from Firebase
 * Remote Config values in onViewCreated, and then filled each time the hosting PaymentHost's view
 * model emits a folio. The view model is observed on the view lifecycle, so rows, totals, texts
 * and button visibility are applied only while the view exists. The next and skip buttons pass
 * debounced taps to the view model. On API 33 and above, a back callback is registered with the
 * activity in onCreate and removed in onDestroy, so these two steps must stay paired.
 */
package app.checkout

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.offers.card.RemoteTextStyler
import app.binding.FragmentFolioBinding
import app.checkin.util.dpToPx
import app.checkin4.CheckInViewModel2
import app.offers.card.RemoteButtonStyler
import app.ui.components.ButtonOutlineProvider
import app.ui.components.RoundedButtonDrawable
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.FolioDividerView
import app.ui.components.FolioItemView
import app.ui.components.FolioTotalView
import callbacks.CheckInCallbacks
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import base.PaymentHost
import image.loader.ImageLoader
import app.prefs.AccessibilityDelegate

/**
 * Shows the folio held by the hosting PaymentHost's view model. The card stays hidden behind
 * the progress group until the first folio arrives.
 */
class FolioFragment : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it lets the view hierarchy be
     * released while the fragment lives on, so every binding!! must run inside that window.
     */
    internal var binding: FragmentFolioBinding? = null

    /**
     * Assigned in onViewCreated from the host activity. onResume can read it because the fragment
     * lifecycle runs onViewCreated before onResume.
     */
    internal lateinit var viewModel: CheckInCallbacks

    /**
     * Keeps the exact instance that was registered, so onDestroy can unregister that same object.
     * It stays null below API 33.
     */
    private var backCallback: FolioBackCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so older devices skip
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = FolioBackCallback(this)
            backCallback = callback
            // When the fragment has no activity, nothing is registered, but backCallback is still
            // set.
            activity?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_folio, container, false)
        binding = FragmentFolioBinding.bind(rootView)
        val binding = binding!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        // Mirrors the API guard in onCreate. The let skips the dispatcher call when no callback
        // was created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                activity?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it)
            }
        }
        backCallback = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so each return to the screen reports again.
        viewModel.trackFolioClick(FolioFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        val remoteConfig = Firebase.remoteConfig

        // Set colors from RemoteConfig
        binding.root.setBackgroundColor(Color.parseColor(remoteConfig.getString("background")))
        // The config value is a dp count. For example, 8 goes from Long to Int, through dpToPx,
        // and then to Float for the radius property.
        binding.card.radius = dpToPx(remoteConfig.getLong("cardCornerRadius").toInt()).toFloat()
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, so each
        // colour key read here must hold a valid colour.
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("primary")))
        // Config strings store line breaks as a backslash followed by n. replace turns each one
        // into a real newline, and every text below uses the same step.
        binding.progressBarLabel.text =
            remoteConfig.getString("calculating_your_balance").replace("\\n", "\n")
        RemoteTextStyler.applyColor(Firebase, "secondaryText", binding.progressBarLabel)
        binding.descriptionTextView.setTextColor(Color.BLACK)
        binding.totalSumTextView.setTextColor(Color.BLACK)
        // headerImage is nullable in the binding, so the safe call skips this when the inflated
        // layout has no such view.
        binding.headerImage?.contentDescription =
            remoteConfig.getString("header_accessibility").replace("\\n", "\n")
        binding.skipButton.text =
            remoteConfig.getString("continue_later_action").replace("\\n", "\n")
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.skipButton)
        binding.skipButton.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    remoteConfig.getString("borderlessButtonText")
                )
            )
        )

        // Transparent background for both the enabled and the disabled state
        val fillColor = Color.parseColor("#00FFFFFF")
        val strokeColor = Color.parseColor("#00FFFFFF")
        val enabledState = intArrayOf(android.R.attr.state_enabled)
        // A negative attribute id in a state set means "not in that state", so this set matches a
        // button that is disabled.
        val disabledState = intArrayOf(-android.R.attr.state_enabled)
        // Both states get drawables built from identical arguments, so the button looks the same
        // whether it is enabled or disabled.
        val enabledDrawable = RoundedButtonDrawable(fillColor, strokeColor, 0)
        val disabledDrawable = RoundedButtonDrawable(fillColor, strokeColor, 0)
        val skipBackground = StateListDrawable()
        // State changes fade in over 400 ms. An alpha of 45 out of 255 applies to whichever state
        // drawable is currently shown.
        skipBackground.setEnterFadeDuration(400)
        skipBackground.alpha = 45
        skipBackground.addState(enabledState, enabledDrawable)
        skipBackground.addState(disabledState, disabledDrawable)
        binding.skipButton.background = skipBackground

        binding.moreDetailsButton.text =
            remoteConfig.getString("payment_folio_checkout_more_action").replace("\\n", "\n")
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.moreDetailsButton)
        binding.moreDetailsButton.contentDescription =
            remoteConfig.getString("payment_folio_checkout_more_accessibility").replace("\\n", "\n")

        binding.icon.imageTintList =
            ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("primary")))
        binding.nextButton.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    remoteConfig.getString("buttonText")
                )
            )
        )
        binding.nextButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding.nextButton.outlineProvider = ButtonOutlineProvider()

        // Throws ClassCastException if the host activity is not a PaymentHost.
        viewModel = (activity as PaymentHost).createViewModel()
        // Observed on viewLifecycleOwner, so updates stop with the view. The lambda uses the
        // binding captured at the top of onViewCreated.
        viewModel.folioData.observe(viewLifecycleOwner) { folio ->
            ImageLoader.loadAssetImage(
                context = requireContext(),
                imageView = binding.headerImage,
                siteAsset = folio.siteAsset,
                background = R.drawable.header_payment
            )

            // One row per folio item, then a divider and the total
            if (folio.folioItems.isNotEmpty()) {
                // Each item becomes one FolioItemView appended to expensesListView in list order.
                // The divider and total rows follow after the last item.
                folio.folioItems.forEach { item ->
                    val itemView = FolioItemView(binding.expensesListView.context, null)
                    val count = item.count.toString()
                    val itemBinding = itemView.binding
                    itemBinding.secondText.text = item.description
                    itemBinding.secondText.setTextColor(Color.BLACK)
                    itemBinding.thirdText.setTextColor(Color.BLACK)
                    itemBinding.thirdText.text = item.price
                    itemBinding.firstText.text = count
                    itemBinding.firstText.setTextColor(Color.BLACK)
                    itemBinding.fourthText.text = item.date
                    // A null date hides the fourth column instead of leaving an empty gap.
                    itemBinding.fourthText.isVisible = item.date != null
                    itemBinding.fourthText.setTextColor(Color.BLACK)
                    binding.expensesListView.addView(itemView)
                }

                // Add divider
                val dividerView = FolioDividerView(binding.expensesListView.context, null)
                binding.expensesListView.addView(dividerView)
                // Joins the title and the total with a space. For example, a title of Total and a
                // price of 120.00 gives "Total 120.00".
                binding.totalSumTextView.text =
                    remoteConfig.getString("payment_folio_title").replace("\\n", "\n") + " " + folio.totalPrice
                val totalView = FolioTotalView(binding.expensesListView.context, null)
                totalView.setTotalText(folio.totalPrice)
                binding.expensesListView.addView(totalView)
            }
            // The skip button shows only when the folio allows skipping. The next button is shown
            // on every emission.
            binding.skipButton.isVisible = folio.canSkip
            binding.nextButton.text = folio.buttonTitle
            binding.nextButton.isVisible = true
            ViewCompat.setAccessibilityDelegate(
                binding.totalSumTextView,
                AccessibilityDelegate()
            )
            binding.descriptionTextView.text = folio.descriptionText
            // This runs after the item branch, so the card title text is what remains in
            // totalSumTextView, whether or not there are items.
            binding.totalSumTextView.text = folio.cardTitle + " " + folio.totalPrice
            // More details shows only when there are items and the view model is not a
            // CheckInViewModel2. With 3 items and any other view model type it is VISIBLE. With 0
            // items it is GONE either way.
            if (folio.folioItems.size != 0) {
                val isCheckinViewModel = viewModel is CheckInViewModel2
                if (!isCheckinViewModel) {
                    binding.moreDetailsButton.visibility = View.VISIBLE
                    binding.moreDetailsButton.setOnClickListener(
                        DebouncedClickListener(FolioMoreAction(this))
                    )
                } else {
                    binding.moreDetailsButton.visibility = View.GONE
                }
            } else {
                binding.moreDetailsButton.visibility = View.GONE
            }
            // The progress group is swapped for the card last, so the card appears already filled.
            binding.progressGroup.isVisible = false
            binding.card.isVisible = true
        }

        // Set once, outside the observer. Each tap goes through DebouncedClickListener to
        // viewModel, which is assigned above.
        binding.nextButton.setOnClickListener(DebouncedClickListener {
            viewModel.checkPaymentAndStart()
        })
        binding.skipButton.setOnClickListener(DebouncedClickListener {
            viewModel.trackPaymentSkip()
        })
    }
}
