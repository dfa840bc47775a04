package reservation.landing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.ReservationDetailsItemBinding
import app.binding.ReservationLandingBinding
import app.ui.components.ButtonStateFactory
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import image.loader.ImageLoader
import reservation.state.DetailsHolder.CheckInState
import reservation.state.DetailsHolder.DetailsModel

/**
 * Binds reservation cards and additional-guest cards from models; binding is the hosting screen,
 * used here only for its progress overlay.
 */
class ReservationLandingAdapter(
    val binding: ReservationLandingBinding,
    val models: List<DetailsModel>,

    /**
     * A callback namely the click listener that should be executed on specific button in a card of RecyclerView.
     */
    val onCardClick: ((DetailsModel) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The size of the RecyclerView.
   */
  override fun getItemCount() = models.size

  /**
   * Returns a type of an item being bound.
   *
   * @param position Position of an item in the list.
   *
   * @return The integer representation of a type.
   */
  override fun getItemViewType(position: Int): Int {
    // Type 1 means an additional-guest card and must match onCreateViewHolder, where any type
    // other than 0 builds that holder.
    return if (models[position].additionalGuests > 0) 1 else 0
  }

  /**
   * Called by RecyclerView to display the data at the specified
   * position. This method should update the contents of the
   * {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
   * position.
   *
   * @param holder The ViewHolder which should be updated to represent the contents of the
   *        item at the given position in the data set.
   * @param position The position of the item within the adapter's data set.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    if (holder is ReservationViewHolder) {
      val data = models[position]
      with(holder.binding) {

        reservationHolderTextView.text = data.reservationHolder

        val adultsCount = data.adultsCount
        val childrenCount = data.childrenCount

        // With 2 adults and 1 child this gives "<details_adults>: 2   <details_children>: 1"; with
        // 0 children the children part is dropped.
        val guestsCount = if (childrenCount > 0) {
          "${Firebase.remoteConfig.getString("details_adults")}: $adultsCount" +
          "   " +
          "${Firebase.remoteConfig.getString("details_children")}: $childrenCount"
        } else {
          "${Firebase.remoteConfig.getString("details_adults")}: $adultsCount"
        }

        guestCount.text = guestsCount
        // INVISIBLE rather than GONE keeps the row's space when there are no guests.
        guestCount.visibility = if (adultsCount + childrenCount > 0) View.VISIBLE else View.INVISIBLE
        stayDatesTextView.text = "${data.checkInDate} ••• ${data.checkOutDate}"

        // The listener is set again on each bind, so a recycled holder acts on its current model.
        checkInButton.setOnClickListener(ReservationItemClickListener(holder, data))

        val checkInState = data.state
        val headerImage = this.headerImage

        // Soft check-in overrides the state text and always uses the fixed soft check-in header,
        // never siteAsset.
        if (data.softCheckedIn) {
          checkInButton.text = Firebase.remoteConfig.getString("landing_key_to_resort_facilities")
          ImageLoader
            .loadAssetImage(
              holder.itemView.context,
              headerImage,
              null,
              R.drawable.header_landing_soft_check_in
            )
        } else {
          // In-house cards without an image get a white-on-black button.
          if (checkInState == CheckInState.IN_HOUSE && Firebase.remoteConfig.getBoolean("cardWithoutImage")) {
            checkInButton.setTextColor(Color.WHITE)
            checkInButton.background = ButtonStateFactory
              .createButtonDrawable(
                Color.BLACK, Color.BLACK
              )
          }

          // Each state picks a remote config key; any state not listed falls back to the
          // pre-check-in text.
          val startCheckInText = Firebase.remoteConfig.getString(
            when (checkInState) {
              CheckInState.IN_HOUSE, CheckInState.CHECKIN_EXPIRED -> "landing_go_reservation"

              CheckInState.CHECKIN_OPEN -> "landing_start_check_in"

              CheckInState.CHECKED_OUT -> "checked_out"

              CheckInState.INVALID -> "checkin_new_reservation_blocked_title"

              else -> "landing_start_pre_check_in"
            }
          )
          checkInButton.text = startCheckInText
          ImageLoader
            .loadAssetImage(
              holder.itemView.context,
              headerImage, data.siteAsset, R.drawable.header_room
            )
        }

        // The status line is bound only for reservations with guest registration.
        if (data.guestRegistration) {
          val status = if (checkInState == CheckInState.IN_HOUSE) {
            Firebase.remoteConfig.getString("checked_in")
          } else {
            Firebase.remoteConfig.getString("not_checked_in")
          }

          with(statusTextView) {
            text = status

            // Checked-out and soft-checked-in cards hide the status and show the header mask
            // instead.
            if (checkInState == CheckInState.CHECKED_OUT || data.softCheckedIn) {
              visibility = View.GONE
              headerMaskView.visibility = View.VISIBLE
            } else {
              visibility = View.VISIBLE
              headerMaskView.visibility = View.GONE
            }
          }
        }

        val nightsCount = data.nightsCount
        // A count of 1 uses the singular key; 0, 2 and higher use the plural.
        val nightsCountText = if (nightsCount == 1) {
          "$nightsCount ${Firebase.remoteConfig.getString("details_night")}"
        } else {
          "$nightsCount ${Firebase.remoteConfig.getString("details_nights")}"
        }

        // Replaces the text set above, e.g. "<holder>, 3 <details_nights>".
        reservationHolderTextView.text = "${data.reservationHolder}, $nightsCountText"

        confirmationNumberTextView.text = data.bookingNumber

        breakfastTextView.visibility = if (data.breakfastIncluded) View.VISIBLE else View.INVISIBLE
      }
    } else if (holder is AdditionalGuestViewHolder) {
      val data = models[position]
      with(holder.binding) {
        titleText.text = data.additionalGuestFullName
        subtitleText.text = Firebase.remoteConfig.getString("reservation_additional_guest")
      }
    }
  }

  /**
   * Called when RecyclerView needs a new ViewHolder of the given type to represent
   * an item.
   *
   * @return A new ViewHolder that holds a View of the given view type.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // View type 0 is the reservation card; any other value gives an additional-guest card.
    return if (viewType == 0) {
      val view = LayoutInflater.from(parent.context)
          .inflate(
              R.layout.viewholder_reservation_details,
              parent,
              false
          )

      // Missing ids fail here, when the holder is created, not later during binding; a root that
      // isn't a CardView throws ClassCastException.
      ReservationViewHolder(
          ReservationDetailsItemBinding(
              view as CardView,
              view.findRequiredView(R.id.breakfastTextView),
              view.findRequiredView(R.id.checkInButton),
              view.findRequiredView(R.id.confirmationNumberTextView),
              view.findRequiredView(R.id.guestCount),
              view.findRequiredView(R.id.headerImage),
              view.findRequiredView(R.id.headerMaskView),
              view.findRequiredView(R.id.reservationHolderTextView),
              view.findRequiredView(R.id.statusTextView),
              view.findRequiredView(R.id.stayDatesTextView),
          ),
          ::onCardButtonClick
      )
    } else {
      val view = LayoutInflater.from(parent.context)
          .inflate(
              R.layout.viewholder_additional_guest,
              parent,
              false
          )

      AdditionalGuestViewHolder(
          CardTextBinding(
              view as CardView,
              view.findRequiredView(R.id.accompanyFullName),
              view.findRequiredView(R.id.accompanyTitle),
          )
      )
    }
  }

  /**
   * Looks up a view of the inflated layout by its id and fails when the layout lacks it.
   */
  private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

  /**
   * The action when user clicked on a card button.
   */
  private fun onCardButtonClick(dataModel: DetailsModel) {
    // The overlay is shown before the callback, and it is shown even when onCardClick is null.
    binding.progressBarContainer.run {
      setBackgroundColor(Color.TRANSPARENT)
      visibility = View.VISIBLE
    }
    onCardClick?.invoke(dataModel)
  }
}
