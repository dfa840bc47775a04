package reservation.landing

import android.view.View
import reservation.state.DetailsHolder.DetailsModel

/**
 * The check-in button of a reservation card: hands the card's model to the holder's callback.
 */
class ReservationItemClickListener(
    private val holder: ReservationViewHolder,
    private val model: DetailsModel
) : View.OnClickListener {
    override fun onClick(view: View?) = holder.onCardClick(model)
}
