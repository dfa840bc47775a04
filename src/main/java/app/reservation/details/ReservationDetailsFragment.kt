/*
 * Shows the details of one guest reservation. onCreateView inflates the layout, checks that each
 * view it needs is present and keeps them in a ReservationDetailsBinding. onViewCreated then
 * colors and labels the fixed views from Firebase Remote Config and subscribes to the view model.
 * Each reservation the view model emits fills the text, header image, amenities grid and section
 * visibility, and the loading flow shows or fades out a progress overlay. The binding exists only
 * between onCreateView and onDestroyView, so every binding!! access assumes a live view. Because
 * the view model is activity-scoped, other fragments of the same activity that use
 * activityViewModel get the same instance.
 */
package app.reservation.details

import amenities.AmenityAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReservationDetailsBinding
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import app.checkin.util.FlowObserver
import image.loader.ImageLoader
import app.config.RemoteStrings
import app.offers.card.RemoteTextStyler
import app.auth.ui.BackNavigationCallback
import app.reservationdetails.ReservationDetailsViewModel
import app.navigation2.BackCallbackRegistry
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.prefs.AccessibilityDelegate
import app.prefs.ViewVisibilityAnimator

class ReservationDetailsFragment : Fragment() {

    // Shared with the hosting activity's view model store
    private val viewModel: ReservationDetailsViewModel by activityViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: ReservationDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 (API 33) and later, a back callback is registered with the activity's
        // OnBackInvokedDispatcher; on older versions nothing is registered here, and an unattached
        // fragment (null activity) skips registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.onBackInvokedDispatcher?.let {
                BackCallbackRegistry.registerBackCallback(it, BackNavigationCallback(this, 1))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val root = inflater.inflate(R.layout.fragment_reservation_details, container, false)
        // Each lookup throws at creation with the missing id's resource name, so a layout edit
        // that drops a view fails here rather than later, when the view is first used.
        val amenitiesRecyclerView = findRequiredView(root, R.id.amenitiesRecyclerView) as RecyclerView
        val amenitiesSection = findRequiredView(root, R.id.amenitiesSection) as ConstraintLayout
        val amenitiesTitle = findRequiredView(root, R.id.amenitiesTitleTextView) as TextView
        val bookingNumber = findRequiredView(root, R.id.bookingNumberTextView) as TextView
        // Sections below are only required to be present
        findRequiredView(root, R.id.checkInOutTimeSection) as ConstraintLayout
        val checkInTime = findRequiredView(root, R.id.checkInTimeTextView) as TextView
        val checkInTitle = findRequiredView(root, R.id.checkInTitle) as TextView
        val checkOutTime = findRequiredView(root, R.id.checkOutTimeTextView) as TextView
        val checkOutTitle = findRequiredView(root, R.id.checkOutTitle) as TextView
        // The inflated root must be a ConstraintLayout or this cast throws ClassCastException; it
        // goes into the binding twice, as the root and as the container that onViewCreated colors.
        val rootLayout = root as ConstraintLayout
        findRequiredView(root, R.id.dateSection) as ConstraintLayout
        findRequiredView(root, R.id.guideline1) as Guideline
        val headerImage = findRequiredView(root, R.id.headerImageView) as ImageView
        val headerMask = findRequiredView(root, R.id.headerMaskView)
        val nameLabel = findRequiredView(root, R.id.nameLabel) as TextView
        val nameText = findRequiredView(root, R.id.nameTextView) as TextView
        val progressIndicator = findRequiredView(root, R.id.progressBar) as ProgressBar
        val progressContainer = findRequiredView(root, R.id.progressBarContainer) as FrameLayout
        findRequiredView(root, R.id.reservationInfoSection) as ConstraintLayout
        val reservationInfo = findRequiredView(root, R.id.reservationInfoTextView) as TextView
        val roomDescription = findRequiredView(root, R.id.roomDescriptionTextView) as TextView
        val roomInfoSection = findRequiredView(root, R.id.roomInfoSection) as ConstraintLayout
        val roomInfoTitle = findRequiredView(root, R.id.roomInfoTitle) as TextView
        val roomNumber = findRequiredView(root, R.id.roomNumberTextView) as TextView
        val stayLabel = findRequiredView(root, R.id.stayLabel) as TextView
        val stayingText = findRequiredView(root, R.id.stayingTextView) as TextView
        findRequiredView(root, R.id.userInfoSection) as ConstraintLayout
        // Arguments are positional, so their order must match the binding constructor's
        // parameters; swapping two views of the same type still compiles but wires the wrong view.
        binding = ReservationDetailsBinding(
            rootLayout, amenitiesRecyclerView, amenitiesSection, amenitiesTitle, bookingNumber,
            checkInTime, checkInTitle, checkOutTime, checkOutTitle, rootLayout, headerImage,
            headerMask, nameLabel, nameText, progressIndicator, progressContainer,
            reservationInfo, roomDescription, roomInfoSection, roomInfoTitle, roomNumber,
            stayLabel, stayingText
        )
        return rootLayout
    }

    /** Looks up a view the layout must contain and fails with its resource name if it is missing. */
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

    /**
     * Dropping the binding lets the old view hierarchy be collected while the fragment instance
     * itself stays alive, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reports the screen by the class's simple name on every resume, so coming back to this
     * fragment records it again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(
            ReservationDetailsFragment::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fixed styling is read from Remote Config once per view creation and is not reapplied
        // here if config values change later. Color.parseColor throws IllegalArgumentException if
        // the background or primary value is not a color string it accepts.
        binding!!.let { b ->
            b.container.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
            b.progressIndicator.indeterminateTintList = ColorStateList.valueOf(
                Color.parseColor(Firebase.remoteConfig.getString("primary"))
            )
            // Section titles get their text from RemoteStrings and the primaryText color; the
            // value views further down get secondaryText, except roomNumber, which gets
            // primaryText.
            b.stayLabel.setText(
                RemoteStrings.getString(Firebase, "details_stay_period", "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.stayLabel
            )
            b.nameLabel.setText(RemoteStrings.getString(Firebase, "details_name", "getString(...)", "\\n", "\n"))
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.nameLabel
            )
            b.amenitiesTitle.setText(
                RemoteStrings.getString(Firebase, "details_amenities", "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.amenitiesTitle
            )
            b.roomInfoTitle.setText(RemoteStrings.getString(Firebase, "details_room_info", "getString(...)", "\\n", "\n"))
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.roomInfoTitle
            )
            b.checkInTitle.setText(
                RemoteStrings.getString(Firebase, "details_checkin_time", "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.checkInTitle
            )
            b.checkOutTitle.setText(
                RemoteStrings.getString(Firebase, "details_checkout_time", "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.checkOutTitle
            )
            b.reservationInfo.setText(
                RemoteStrings.getString(Firebase,
                    "details_reservation_info",
                    "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.reservationInfo
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.bookingNumber
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.nameText
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.stayingText
            )
            // checkInTime takes one fixed text from config here, whereas checkOutTime is filled
            // from each reservation in the observer below.
            b.checkInTime.setText(
                RemoteStrings.getString(Firebase, "display_checkin_time", "getString(...)", "\\n", "\n")
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.checkInTime
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.checkOutTime
            )
            RemoteTextStyler.applyColor(
                Firebase, "secondaryText", b.roomDescription
            )
            RemoteTextStyler.applyColor(
                Firebase, "primaryText", b.roomNumber
            )
        }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and start again
        // on a new view; each emission rewrites the fields, so the latest reservation is what is
        // shown.
        viewModel.getReservationDetails().observe(viewLifecycleOwner) { reservation ->
            binding!!.let { b ->
                ViewCompat.setAccessibilityDelegate(b.roomNumber, AccessibilityDelegate())
                val externalRefTextHint = RemoteStrings.getString(
                    Firebase, "external_reference_text_hint", "getString(...)", "\\n", "\n"
                )
                // Example: a hint "Booking" and externalReference "AB12" give "Booking AB12".
                b.bookingNumber.text =
                    externalRefTextHint + " " + reservation.externalReference
            b.checkOutTime.text = reservation.checkOutTime
            // A new two-column GridLayoutManager and adapter are created on every emission and
            // replace the previous ones; a null amenities list becomes an empty list for the
            // adapter.
            b.amenitiesRecyclerView.layoutManager = GridLayoutManager(context, 2)
            val amenities = reservation.amenities
            b.amenitiesRecyclerView.adapter = AmenityAdapter(amenities?.toMutableList() ?: ArrayList())
            b.nameText.text = reservation.guestName
            // Example: cardPrefix "4111" and cardSuffix "1234" display as "4111 ••• 1234".
            b.stayingText.text =
                reservation.cardPrefix + " ••• " + reservation.cardSuffix
            ImageLoader.loadAssetImage(
                requireContext(),
                b.headerImage,
                reservation.headerImageAsset,
                R.drawable.header_room
            )
            val roomName = reservation.roomName
            val isRoomInfoHidden = reservation.roomInfoHidden
            val roomDescription = reservation.roomDescription
            // When room info is hidden, the title and description are both gone. Otherwise their
            // visibility depends on roomDescription alone: a null or blank description hides both,
            // even though the text falls back to roomName.
            if (isRoomInfoHidden) {
                b.roomInfoTitle.visibility = View.GONE
                b.roomDescription.visibility = View.GONE
            } else {
                b.roomInfoTitle.visibility =
                    if (!roomDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                b.roomDescription.text = roomDescription ?: roomName
                b.roomDescription.visibility =
                    if (!roomDescription.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            // The mask is shown for CHECKED_OUT and CHECK_OUT_EXPIRED; for any other state this
            // code leaves its visibility as it was, either from the layout or from an earlier
            // emission.
            if (reservation.state == GuestReservation.ReservationState.CHECKED_OUT || reservation.state == GuestReservation.ReservationState.CHECK_OUT_EXPIRED) {
                b.headerMask.visibility = View.VISIBLE
            }
            // The room line appears only when a room number exists and room info is not hidden.
            // Otherwise the view goes INVISIBLE, which keeps its space in the layout. It is made
            // VISIBLE again once a shown room number arrives.
            reservation.roomNumber?.takeIf { !isRoomInfoHidden }?.let { roomNumber ->
                val room = RemoteStrings.getString(Firebase, "details_room",
                    "getString(...)", "\\n", "\n")
                // Example: a room label "Room" and room number 204 give "Room 204"; with bed
                // number 2 and bed label "Bed" the text becomes "Room 204, Bed 2".
                var roomText = "$room $roomNumber"

                reservation.bedNumber?.let { bed ->
                    val beds = RemoteStrings.getString(
                        Firebase, "reservation_bed_number",
                        "getString(...)", "\\n", "\n")
                    roomText += ", $beds $bed"
                }

                b.roomNumber.text = roomText
                b.roomNumber.visibility = View.VISIBLE
                ViewCompat.setAccessibilityDelegate(b.roomNumber, AccessibilityDelegate())
            } ?: run {
                b.roomNumber.visibility = View.INVISIBLE
            }
            // The amenities section appears only when the list has at least one entry, so an empty
            // grid is never shown.
            b.amenitiesSection.visibility =
                if (!amenities.isNullOrEmpty()) View.VISIBLE else View.GONE
            // This section stays visible if any of description, room name or notes has text, even
            // when isRoomInfoHidden has already hidden its title and description above.
            b.roomInfoSection.visibility =
                if (!roomDescription.isNullOrBlank() || !roomName.isNullOrBlank() || !reservation.notes.isNullOrBlank()) View.VISIBLE else View.GONE
            }
        }
        // FlowObserver gets the fragment itself as owner. Showing the overlay is immediate, while
        // hiding goes through ViewVisibilityAnimator with the fade_out animation, so the overlay
        // fades out rather than vanishing.
        FlowObserver.observe(this, viewModel.loading) { showLoading: Boolean ->
            if (showLoading)
                binding!!.progressContainer.visibility = View.VISIBLE
            else
                ViewVisibilityAnimator.setVisibilityAnimated(
                    context, binding!!.progressContainer, R.anim.fade_out, 100L, 104
                )
        }
    }


}
