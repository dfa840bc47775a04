package reservation.landing

import androidx.recyclerview.widget.RecyclerView
import app.binding.ReservationDetailsItemBinding
import reservation.state.DetailsHolder.DetailsModel

/**
 * A reservation card; onCardClick runs when its check-in button is pressed.
 */
class ReservationViewHolder(
    val binding: ReservationDetailsItemBinding,
    val onCardClick: (DetailsModel) -> Unit
) : RecyclerView.ViewHolder(binding.root)
