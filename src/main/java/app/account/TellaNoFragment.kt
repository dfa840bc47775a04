package app.account

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.adapter.ContentCardAdapter
import app.binding.TellaNoFragmentBinding
import app.checkin.util.findFragmentByTag
import app.checkin.util.observe
import app.checkin.util.showDialogFragment
import app.checkin2.CheckInViewModel2
import app.checkin2.TellaNoViewModel
import app.network.ConnectivityReceiver
import app.prefs.AccessibilityDelegate
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.base.BaseActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class TellaNoFragment : BaseFragment() {

    /**
     * Scoped to this fragment, while detailsViewModel is shared with the host activity and its
     * other fragments.
     */
    internal val tellaNoViewModel: TellaNoViewModel by viewModel()

    private val detailsViewModel: CheckInViewModel2 by activityViewModel()

    private val hiddenDetailsEnabled: Boolean by inject(named("hiddenReservationDetails"))

    private var _binding: TellaNoFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null backing field.
     */
    private val binding get() = _binding!!
    lateinit var adapter: ContentCardAdapter

    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Remote config is read once, when the fragment instance is constructed, so later fetched
     * values show up only in a new instance.
     */
    private val topBackground = Firebase.remoteConfig.getString("topBarBackground")
    private val topText = Firebase.remoteConfig.getString("topBarItem")
    /**
     * Remote strings carry a literal backslash-n, which is turned into a real line break here and
     * in the other text lookups.
     */
    private val myScayTitle =
        Firebase.remoteConfig.getString("my_stay_heading").replace("\\n", "\n")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = TellaNoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Pairs with the registerReceiver call in onViewCreated, so each new view registers its
        // own receiver.
        activity?.unregisterReceiver(connectivityReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerImage.contentDescription =
            Firebase.remoteConfig.getString("header_accessibility").replace("\\n", "\n")

        // Only landscape changes header visibility; portrait keeps whatever the layout declares.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.headerImage.isVisible =
                !Firebase.remoteConfig.getBoolean("headerWithoutImage")
        }

        binding.missingInfoText.text = Firebase.remoteConfig
            .getString("my_stay_registration_not_complete_message").replace("\\n", "\n")
        // Color.parseColor throws IllegalArgumentException for a value that is not a color string
        // such as "#RRGGBB", which aborts view setup.
        TextViewCompat.setCompoundDrawableTintList(
            binding.missingInfoText,
            ColorStateList.valueOf(
                Color.parseColor(
                    Firebase.remoteConfig.getString("primary")
                )
            )
        )
        binding.missingInfoText.setTextColor(Color.BLACK)

        binding.reservationDetailsButton.contentDescription = Firebase.remoteConfig
            .getString("show_more_details_for_reservation_accessibility").replace("\\n", "\n")
        binding.reservationDetailsButton.imageTintList = ColorStateList.valueOf(
            Color.parseColor(
                Firebase.remoteConfig.getString("overlayText")
            )
        )

        binding.siteNameTextView.setTextColor(
            Color.parseColor(Firebase.remoteConfig.getString("overlayText"))
        )
        binding.cardRecyclerView.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("cardHolderBackground")
            )
        )

        binding.nightsCountTextView.setTextColor(
            Color.parseColor(Firebase.remoteConfig.getString("overlayText"))
        )
        binding.stayDatesTextView.setTextColor(
            Color.parseColor(Firebase.remoteConfig.getString("overlayText"))
        )
        binding.detailsLayout.setBackgroundColor(
            Color.parseColor(Firebase.remoteConfig.getString("overlayBackground"))
        )

        (requireActivity() as TellaNoActivity).binding.phoneIcon
            .setOnClickListener(OwnerClickListener(this))

        (requireActivity() as TellaNoActivity).binding.mapIcon
            .setOnClickListener(MapToggleClickListener(this))

        (requireActivity() as TellaNoActivity).binding.chatIcon.setOnClickListener {
            listener?.showChatScreen()
        }
        ViewCompat.setAccessibilityDelegate(binding.siteNameTextView, AccessibilityDelegate())
        // Starts with no cards; the uiState observer fills it.
        adapter = ContentCardAdapter(
            binding.cardRecyclerView,
            emptyList(),
            ::onCardClickListener
        )

        observe(tellaNoViewModel.store) { model ->
            ImageLoader.loadAssetImage(
                context = this@TellaNoFragment.requireContext(),
                img = binding.headerImage,
                asset = model.siteAsset,
                placeholder = R.drawable.header_landing
            )

            binding.missingInfoContainer.isVisible = !model.checkedIn

            binding.headerMaskView.isVisible = model.active
            // A null hotel makes the safe call yield null, which counts as no phone.
            val hasPhone = !model.hotel?.phone.isNullOrEmpty()

            val hasGeo = !model.hotel?.geo.isNullOrEmpty()
            val showChat = model.upcoming && !model.active

            // Kept on the activity-scoped view model so the flags outlive this fragment's menu
            // state.
            detailsViewModel.hasPhone = hasPhone
            detailsViewModel.hasGeo = hasGeo
            detailsViewModel.showChatIcon = showChat

            // Toolbar icons belong to the activity and are set only while this fragment's menu is
            // showing.
            if (isMenuVisible) {
                (requireActivity() as TellaNoActivity).binding.phoneIcon.isVisible = hasPhone

                (requireActivity() as TellaNoActivity).binding.mapIcon.isVisible = hasGeo

                (requireActivity() as TellaNoActivity).binding.mapSpinner.isVisible = false

                (requireActivity() as TellaNoActivity).binding.chatIcon.isVisible = showChat
            }

            // For 1 night this gives "1 " plus details_night, and for 3 nights "3 " plus
            // details_nights.
            val nights = model.guestCount
            var details =
                "$nights ${
                    Firebase.remoteConfig
                        .getString(if (nights == 1) "details_night" else "details_nights")
                        .replace("\\n", "\n")
                }"
            // The room part is added only for a present reservationId on a stay that is not
            // cancelled, giving "3 <nights>, <room> <id>".
            model.reservationId?.let {
                if (!model.cancelled) {
                    details = "$details, ${
                        Firebase.remoteConfig.getString("details_room").replace("\\n", "\n")
                    } ${model.reservationId}"
                }
            }
            // The bed number is appended even for cancelled stays, always after the room part.
            if (model.confirmationCode != null) {
                val remoteBedNumber = Firebase.remoteConfig.getString("reservation_bed_number")
                details = "$details, $remoteBedNumber ${model.confirmationCode}"
            }
            binding.siteNameTextView.text = model.siteName
            binding.nightsCountTextView.text = details
            binding.stayDatesTextView.text = model.stayInterval
        }
        observe(tellaNoViewModel.progressEvent) { isLoading ->
            detailsViewModel.loadingEvent.setValue(isLoading)
        }
        observe(tellaNoViewModel.snackbarEvent) { state ->
            (activity as BaseActivity).showInfoCard(state!!)
        }
        observe(tellaNoViewModel.uiState) { cards ->
            adapter.selectedPosition = -1
            // Compared with equals, so an equal list skips the full rebind.
            if (adapter.cards != cards) {
                adapter.cards = cards
                adapter.notifyDataSetChanged()
            }
            // Ends the spinner started by a pull-to-refresh once any card list arrives.
            binding.swipeRefreshLayout.isRefreshing = false
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@observe
        }
        observe(tellaNoViewModel.navigationEvent) { infoCardData ->
            with(activity as BaseActivity) {
                // Dialogs are tagged with the card's hashCode, so the dismiss lookup finds the
                // dialog shown for an equal card.
                if (infoCardData!!.dismiss) {
                    (findFragmentByTag(infoCardData.card.hashCode().toString()) as? DialogFragment)?.dismiss()
                } else {
                    val refreshCardFragment = RefreshCardFragment()
                    val arguments = Bundle()
                    arguments.putParcelable("REFRESH_CARD_MODEL_KEY", infoCardData.card)
                    refreshCardFragment.arguments = arguments
                    showDialogFragment(
                        refreshCardFragment,
                        infoCardData.card.hashCode().toString()
                    )
                }
            }
        }
        // With no context, no receiver is registered and connectivity changes are not passed to
        // setLoading.
        context?.let { ctx ->
            connectivityReceiver = ConnectivityReceiver { isConnected ->
                tellaNoViewModel.setLoading(isConnected)
            }
            (ctx as AppCompatActivity).registerReceiver(
                connectivityReceiver,
                IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION
                )
            )
        }

        val isDisabled = hiddenDetailsEnabled
        if (isDisabled) {
            Log.d("TellaNoFragment", "Disabling Reservation Details")
            binding.reservationDetailsButton.isVisible = false
        } else {
            binding.reservationDetailsButton.isVisible = true
            binding.reservationDetailsButton.setOnClickListener(DebouncedClickListener {
                tellaNoViewModel.finishFlow()
                listener?.showRoomKeyScreen()
            })
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner stays on until the next uiState emission or a card click turns it off.
            binding.swipeRefreshLayout.isRefreshing = true
            tellaNoViewModel.update()
        }
        binding.missingInfoContainer.setOnClickListener(DebouncedClickListener {
            tellaNoViewModel.showProgress()
            listener?.showHelp()
        })
    }

    private fun onCardClickListener(model: ContentCardDataModel, itemView: View?) {
        binding.swipeRefreshLayout.isRefreshing = false
        tellaNoViewModel.showDialog(model.analyticsTag)
        // Actions without a branch here do nothing.
        when (model.action) {
            ContentCardDataModel.Action.BREAKFAST -> tellaNoViewModel.onRetry()
            ContentCardDataModel.Action.FINISH_REGISTRATION -> listener?.showHelp()
            ContentCardDataModel.Action.KEY_TUTORIAL -> listener?.showCheckOut()
            ContentCardDataModel.Action.SHOW_KEY -> listener?.showOffers()

            ContentCardDataModel.Action.CHECK_IN -> listener?.showCheckIn()
            ContentCardDataModel.Action.INFO -> listener?.showContentCard(model)
            ContentCardDataModel.Action.CHECK_OUT -> listener?.onShowCheckOut(itemView)
            ContentCardDataModel.Action.FETCH_KEYS -> listener?.hideLoading()
            ContentCardDataModel.Action.FIND_RESERVATION -> listener?.showMore()
            else -> Unit
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs each time the hint is set to visible, passing this class's simple name.
        if (userVisibleHint) {
            tellaNoViewModel.showError(TellaNoFragment::class.java.simpleName)
        }
    }
}
