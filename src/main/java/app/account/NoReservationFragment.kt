/*
 * Shows a screen for guests with no reservation. All text, colours and button styling come from
 * Firebase Remote Config strings, and Koin-injected flags decide which of the two action buttons
 * appear. onViewCreated fills the views, sends the presenter's header asset into the image view,
 * and registers a connectivity receiver on the activity, which onDestroyView unregisters. It also
 * sets click handlers on the host activity's phone and map icons and collects presenter flows.
 * Some of those flows set flags on the activity-scoped CheckInViewModel2, and others act on a
 * single hotel directly or open a picker dialog when there are several.
 */
package app.account

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

import app.binding.FragmentNoReservationBinding
import app.checkin2.CheckInViewModel2
import app.checkin2.HotelViewModel
import app.checkin2.SiteDataView
import app.checkin.util.collectFlow
import app.network.ConnectivityReceiver
import app.offers.card.RemoteButtonStyler
import app.offers.card.RemoteTextStyler
import app.prefs.AccessibilityDelegate
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import image.loader.ImageLoader

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NoReservationFragment : BaseFragment() {

    /**
     * The presenter is a HotelViewModel scoped to this fragment. The CheckInViewModel2 below is
     * scoped to the activity, so its fields are shared with the host.
     */
    internal val presenter: SiteDataView by viewModel<HotelViewModel>()
    private val tellaNoViewModel: CheckInViewModel2 by activityViewModel()
    private var _binding: FragmentNoReservationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between them.
     */
    private val binding get() = _binding!!

    private val backgroundColor = Firebase.remoteConfig.getString("topBarBackground")
    private val fontColor = Firebase.remoteConfig.getString("topBarItem")
    private val titleText = Firebase.remoteConfig.getString("my_stay_heading")
        .replace("\\n", "\n")
    /**
     * Kept in a field so that onDestroyView can unregister the same instance that onViewCreated
     * registered.
     */
    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Both flags are resolved lazily by Koin under these qualifier names, on first access at the
     * end of onViewCreated.
     */
    private val hiddenBookRoom: Boolean by inject(named("hiddenBookRoom"))
    private val hiddenFindReservation: Boolean by inject(named("hiddenFindReservation"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_no_reservation, container, false)
        _binding = FragmentNoReservationBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        // Matches the registerReceiver call on the same activity in onViewCreated, so each created
        // view has one registration.
        activity?.unregisterReceiver(connectivityReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rc = Firebase.remoteConfig

        // Color.parseColor throws IllegalArgumentException if the remote string is not a colour it
        // recognises, such as "#RRGGBB".
        binding.parentView.setBackgroundColor(Color.parseColor(rc.getString("background")))

        // Text and content description come from the same key, so screen readers announce what is
        // shown. The replace turns the two typed characters backslash and n into a real line
        // break.
        binding.titleTextView.contentDescription =
            rc.getString("no_reservation_title").replace("\\n", "\n")
        binding.titleTextView.text =
            rc.getString("no_reservation_title").replace("\\n", "\n")
        RemoteTextStyler.applyColor(Firebase, "primaryText", binding.titleTextView)
        binding.descriptionTextView.contentDescription =
            rc.getString("no_reservation_description").replace("\\n", "\n")
        binding.descriptionTextView.text =
            rc.getString("no_reservation_description").replace("\\n", "\n")
        RemoteTextStyler.applyColor(Firebase, "secondaryText", binding.descriptionTextView)

        binding.headerImageView.contentDescription =
            rc.getString("header_accessibility").replace("\\n", "\n")
        binding.findReservationButton.text =
            rc.getString("find_reservation_action").replace("\\n", "\n")
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.findReservationButton
        )
        binding.findReservationButton.setTextColor(
            ColorStateList.valueOf(Color.parseColor(rc.getString("buttonText")))
        )
        binding.findReservationButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding.findReservationButton.outlineProvider =
            ButtonOutlineProvider()

        binding.bookRoomButton.text =
            rc.getString("offers_book_button_title").replace("\\n", "\n")
        binding.bookRoomButton.setTextColor(
            ColorStateList.valueOf(Color.parseColor(rc.getString("buttonText")))
        )
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons",
            (binding.bookRoomButton)
        )
        binding.bookRoomButton.background =
            ButtonStateFactory.createDefaultButtonDrawable()
        binding.bookRoomButton.outlineProvider =
            ButtonOutlineProvider()

        // Each emitted asset reloads the header image, with the bundled header drawable passed as
        // the last argument.
        collectFlow(presenter.siteAsset) { asset ->
            ImageLoader.loadAssetImage(
                requireContext(),
                binding.headerImageView,
                asset,
                R.drawable.header_find_reservation
            )
        }

        ViewCompat.setAccessibilityDelegate(
            binding.titleTextView,
            AccessibilityDelegate()
        )

        // Checked after the text is set: a description that is empty or only whitespace removes
        // the view from layout.
        binding.descriptionTextView.visibility =
            if (binding.descriptionTextView.text.isNotBlank()) View.VISIBLE else View.GONE

        // Both buttons use DebouncedClickListener, and the safe call on listener skips navigation
        // when it is null.
        binding.findReservationButton.setOnClickListener(DebouncedClickListener {
            presenter.refresh()
            listener?.showMore()
        })
        binding.bookRoomButton.setOnClickListener(DebouncedClickListener {
            presenter.reload()
            listener?.showUnlockDialog()
        })

        // Observe connectivity
        activity?.let {
            // The receiver's callback passes activeNetwork straight to presenter.setLoading.
            connectivityReceiver = ConnectivityReceiver { activeNetwork ->
                presenter.setLoading(activeNetwork)
            }

            // CONNECTIVITY_ACTION broadcasts are delivered while the registration lasts, which is
            // until onDestroyView.
            it.registerReceiver(
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }

        // The presenter's site flags (phone, chat, map) are passed to the shared view model, whose
        // header the activity reads for its toolbar icons.
        collectFlow(presenter.progressEvent) { show ->
            tellaNoViewModel.hasPhone = show == true
        }

        (requireActivity() as TellaNoActivity).binding.phoneIcon.setOnClickListener {
            // setOnClickListener replaces any earlier handler, so each new view of this fragment
            // takes over the activity's icon.
            presenter.onLoaded()
        }

        (requireActivity() as TellaNoActivity).binding.mapIcon.setOnClickListener {
            (requireActivity() as TellaNoActivity).binding.mapIcon.visibility = View.GONE
            (requireActivity() as TellaNoActivity).binding.mapSpinner.visibility = View.VISIBLE

            // The icon is swapped for the spinner before this call. The presenter.maps collector
            // swaps them back on every emission, including an empty list.
            presenter.hideProgress()
        }

        // Comparing with true turns a false or null emission into false.
        collectFlow(presenter.errorEvent) { error ->
            tellaNoViewModel.showChatIcon = error == true
        }

        collectFlow(presenter.navigationEvent) { navigation ->
            tellaNoViewModel.hasGeo = navigation == true
        }

        // Each entry pairs a display name (first) with a phone number (second), and the list size
        // picks the action.
        collectFlow(presenter.selectedOptions) { availableHotels ->
            when (availableHotels.size) {
                // An empty list does nothing.
                0 -> {
                }

                1 -> {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. For example, a second value of "+123" becomes "tel:+123".
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${availableHotels[0].second}")
                    )
                    startActivity(intent)
                }

                else -> {
                    // Show dialog.
                    val builder = AlertDialog.Builder(context)
                    // The title uses the same remote key and newline handling as the map picker
                    // below.
                    builder.setTitle(
                        rc.getString("choose_hotel_action").replace("\\n", "\n")
                    )
                    // Names are listed in list order, so which indexes back into the same list.
                    // Tapping the third name dials availableHotels[2].second.
                    builder.setItems(
                        availableHotels.map { it.first }.toTypedArray()
                    ) { _, which ->
                        val hotelPhone = availableHotels[which].second
                        val intent = Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:${hotelPhone}")
                        )
                        startActivity(intent)
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }

        collectFlow(presenter.maps) { hotelMaps ->
            (requireActivity() as TellaNoActivity).binding.mapIcon.visibility = View.VISIBLE
            (requireActivity() as TellaNoActivity).binding.mapSpinner.visibility = View.GONE
            // An empty list only restores the icon and spinner state set above.
            if (hotelMaps.isNotEmpty()) {
                when {
                    hotelMaps.size == 1 -> {
                        // With exactly one map, the picker is skipped.
                        listener?.showMap(hotelMaps[0])
                    }

                    else -> {
                        // Show dialog.
                        val builder = AlertDialog.Builder(context)
                        builder.setTitle(
                            rc.getString("choose_hotel_action").replace("\\n", "\n")
                        )
                        // Items show hotelName, and which selects the matching element, so the
                        // second row passes hotelMaps[1] to showMap.
                        builder.setItems(
                            hotelMaps.map { it.hotelName }.toTypedArray()
                        ) { _, which ->
                            val map = hotelMaps[which]
                            listener?.showMap(map)
                        }
                        val dialog = builder.create()
                        dialog.show()
                    }
                }
            }
        }

        // Applied last in onViewCreated, after the click handlers are set, so a hidden button
        // keeps its handler but cannot be tapped.
        if (hiddenBookRoom)
            binding.bookRoomButton.visibility = View.GONE
        else
            binding.bookRoomButton.visibility = View.VISIBLE

        if (hiddenFindReservation)
            binding.findReservationButton.visibility = View.GONE
        else
            binding.findReservationButton.visibility = View.VISIBLE
    }

    /**
     * The presenter is only notified when the fragment becomes visible, and it receives this
     * class's simple name, "NoReservationFragment".
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            presenter.showMessage(NoReservationFragment::class.java.simpleName)
        }
    }
}
