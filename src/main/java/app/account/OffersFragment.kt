/*
 * Drives an offers screen made of two overlay buttons, a progress bar, a header image and a card
 * list. onCreateView binds the layout; onViewCreated styles it from Remote Config and injected
 * flags, refreshes the view model, then subscribes to its asset, loading, navigation and card
 * streams. Card and button clicks go to the view model first and then to the optional listener.
 * The binding exists only between onCreateView and onDestroyView.
 */
package app.account

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ContentCardAdapter
import app.binding.OffersBinding
import app.checkin.util.observe
import app.checkin2.RoomKeyView
import app.checkin2.SiteOffersViewModel
import app.config.RemoteStrings
import app.model.ContentCardsDataModel
import app.ui.components.ButtonOutlineProvider
import app.ui.components.DebouncedClickListener
import app.ui.components.OverlayButtonStates
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.prefs.BluetoothPermissionManager

class OffersFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold the view
     * hierarchy after it is gone.
     */
    private var binding: OffersBinding? = null
    /**
     * Koin creates a SiteOffersViewModel, but this fragment only uses it through the RoomKeyView
     * type.
     */
    internal val viewModel: RoomKeyView by viewModel<SiteOffersViewModel>()
    private val hiddenBookRoomFlag: Boolean by inject(named("hiddenBookRoom"))
    private val hiddenFindReservationFlag: Boolean by inject(named("hiddenFindReservation"))
    private lateinit var contentAdapter: ContentCardAdapter

    init {
        Firebase.remoteConfig.getString("topBarBackground")
        Firebase.remoteConfig.getString("topBarItem")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_offers, container, false)
        binding = OffersBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.refresh()

        // Set the indeterminate drawable color to be the primary color used
        val primaryColor = Firebase.remoteConfig.getString("primary")

        // Color.parseColor throws IllegalArgumentException when the remote value is not a color
        // string it can parse.
        binding!!.progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))

        binding!!.findReservationButton.text =
            RemoteStrings.getString(Firebase, "offers_find_button_title", "getString(...)", "\\n", "\n")
        binding!!.findReservationButton.setTextColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("overlayButtonText")
            )
        )
        binding!!.findReservationButton.background = OverlayButtonStates.createOverlayButton()
        binding!!.findReservationButton.outlineProvider = ButtonOutlineProvider()

        binding!!.bookRoomButton.text =
            RemoteStrings.getString(Firebase, "offers_book_button_title", "getString(...)", "\\n", "\n")
        binding!!.bookRoomButton.setTextColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("overlayButtonText")
            )
        )
        binding!!.bookRoomButton.background = OverlayButtonStates.createOverlayButton()
        binding!!.bookRoomButton.outlineProvider = ButtonOutlineProvider()

        // Check remote config for uppercase letters in buttons
        val uppercaseButtons = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        // Both branches set isAllCaps explicitly, so the remote flag always overrides whatever the
        // layout declares.
        if (uppercaseButtons) {
            binding!!.findReservationButton.isAllCaps = true
            binding!!.bookRoomButton.isAllCaps = true
        } else {
            binding!!.findReservationButton.isAllCaps = false
            binding!!.bookRoomButton.isAllCaps = false
        }

        // Handle conditional visibility for buttons - if one is hidden, other takes up 50%
        if (hiddenBookRoomFlag) {
            // With book room hidden, the remaining button gets half the screen width in pixels; on
            // a 1080 px display that is 540, and integer division drops any odd pixel.
            val layoutParams = binding!!.findReservationButton.layoutParams
            layoutParams.width = requireContext().resources.displayMetrics.widthPixels / 2
            binding!!.findReservationButton.layoutParams = layoutParams
            binding!!.bookRoomButton.visibility = View.GONE
        }

        // Mirror of the case above; if both flags are set, both buttons end up GONE.
        if (hiddenFindReservationFlag) {
            val layoutParams = binding!!.bookRoomButton.layoutParams
            layoutParams.width = requireContext().resources.displayMetrics.widthPixels / 2
            binding!!.bookRoomButton.layoutParams = layoutParams

            binding!!.findReservationButton.visibility = View.GONE
        }

        // Request notification permission for Android 13 and up
        if (Build.VERSION.SDK_INT >= 33) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the check; the launcher runs only when the checker reports it missing.
            val helper = super.permissionsHelper
            val missingPermissionsNeeded =
                BluetoothPermissionManager.PermissionChecker.getMissingPermissions(
                    requireContext(), arrayOf("android.permission.POST_NOTIFICATIONS")
                )

            if (missingPermissionsNeeded.isNotEmpty()) {
                helper.permissionLauncher.launch(missingPermissionsNeeded)
            }
        }

        val recyclerView = binding!!.cardsLayout
        val cards = ArrayList<ContentCardDataModel>()
        // The adapter starts empty and is filled by the card stream below; onCardClick is a
        // property set at construction, so it already exists here though declared later.
        contentAdapter = ContentCardAdapter(recyclerView, cards, onCardClick)

        // Each site asset emission loads its image into the header background through ImageLoader,
        // along with the header_discover drawable.
        observe(viewModel.getSiteAssets()) { siteAsset: SiteAsset? ->
            ImageLoader.loadAssetImage(
                requireContext(),
                binding!!.frontDeskBackground,
                siteAsset,
                R.drawable.header_discover
            )
        }

        // A null loading value would throw at the non-null assertion; true shows the spinner,
        // false hides it.
        observe(viewModel.getLoadingState()) { isLoading: Boolean? ->
            if (isLoading!!) {
                binding!!.progressBar.visibility = View.VISIBLE
            } else {
                binding!!.progressBar.visibility = View.GONE
            }
        }

        // Each navigation event stores its selected flag and label in permissionRequested and
        // sectionTag, and hides the navigation header while selected is true.
        observe(viewModel.getNavigationEvents()) { event: ContentCardsDataModel.CardOption ->
            permissionRequested = event.selected
            sectionTag = event.label

            if (permissionRequested) {
                binding!!.navigationHeader.visibility = View.GONE
            } else {
                binding!!.navigationHeader.visibility = View.VISIBLE
            }
        }

        observe(viewModel.getErrorEvents()) { siteOffers: ContentCardsDataModel ->
            val offers = siteOffers.cards
            // The selection is cleared on every emission, while the list is swapped and fully
            // redrawn only when it differs by equality, so an equal list keeps its rows bound.
            contentAdapter.selectedPosition = -1
            if (contentAdapter.cards != offers) {
                contentAdapter.cards = offers
                contentAdapter.notifyDataSetChanged()
            }
        }

        // Both buttons are debounced and first call viewModel.dismiss(); the listener call is
        // skipped when listener is null.
        binding!!.findReservationButton.setOnClickListener(
            DebouncedClickListener off@ {
                viewModel.dismiss()
                listener?.showNotifications()
            }
        )
        binding!!.bookRoomButton.setOnClickListener(
            DebouncedClickListener off@ {
                viewModel.dismiss()
                listener?.showUnlockDialog()
            }
        )
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // Only when the fragment becomes visible does it report to the view model through
        // showError, tagged with the class's simple name.
        if (visible) {
            viewModel.showError(OffersFragment::class.java.simpleName)
        }
    }

    /**
     * Routes card taps by action: INFO notifies both the view model and the listener, OFFERS
     * passes the card's offer to the view model tagged with this class's name, and other actions
     * are ignored. The trailing Unit fixes the lambda's return type.
     */
    private val onCardClick = { dataModel: ContentCardDataModel, _: View ->
        when (dataModel.action) {
            ContentCardDataModel.CardAction.INFO -> {
                viewModel.showContentCard(dataModel)
                listener?.showContentCard(dataModel)
            }

            ContentCardDataModel.CardAction.OFFERS -> {
                viewModel.showOffer(dataModel.offer, OffersFragment::class.java.simpleName)
            }

            else -> {}
        }
        Unit
    }

    companion object {
        const val DUMMY_INDEX = 0
    }
}
