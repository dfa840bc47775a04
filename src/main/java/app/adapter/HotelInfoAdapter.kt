/*
 * Lists hotel content card items as tappable cards, all built from one layout. onCreateViewHolder
 * inflates that layout whatever the view type, checks its child views and wraps them in a
 * CardButtonBinding. onBindViewHolder fills in the image, name and address for one item and routes
 * taps on the whole card to the click function given to the constructor.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.account.HotelInfoItemClickFunction
import app.binding.CardButtonBinding
import app.contentcards.CardButtonViewHolder
import app.model.ContentCardsScreen
import app.ui.components.DebouncedClickListener
import androidx.viewbinding.ViewBindings
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.R.id as ViewIds
import image.loader.ImageLoader

class HotelInfoAdapter(
    private val hotelInfos: List<ContentCardsScreen.ContentCardItem>,
    onClickListener: HotelInfoItemClickFunction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The click function is kept in a property so that onCreateViewHolder and every bind can reach
     * it.
     */
    private val onItemClick = onClickListener

    override fun getItemCount(): Int = hotelInfos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CardButtonViewHolder
        val hotel = hotelInfos[position]
        // The image is loaded again on each bind from the item's siteAsset, with
        // header_pre_checkin passed as the drawable argument.
        ImageLoader.loadAssetImage(
            holder.itemView.context,
            viewHolder.binding.cardImageView,
            hotel.siteAsset,
            R.drawable.header_pre_checkin
        )
        viewHolder.binding.hotelNameTextView.text = hotel.title
        viewHolder.binding.addressTextView.text = hotel.address
        // A null, empty or whitespace-only address hides the view with GONE, so it takes no space.
        // Setting VISIBLE again in the other case matters because a holder is reused for other
        // items.
        viewHolder.binding.addressTextView.visibility =
            if (!hotel.address.isNullOrBlank()) View.VISIBLE else View.GONE
        // A new listener replaces the old one on every bind, so a tap on a recycled holder reports
        // the item it currently shows.
        viewHolder.itemView.setOnClickListener(DebouncedClickListener {
            onItemClick.invoke(hotel)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every item uses the same layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_hotel_info, parent, false)
        // Look up each required child view; the last id looked up names the missing one
        var id = ViewIds.addressTextView
        val addressTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
        if (addressTextView != null) {
            id = ViewIds.cardImageView
            val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (cardImageView != null) {
                val cardView = view as CardView
                id = ViewIds.hotelNameTextView
                val hotelNameTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (hotelNameTextView != null) {
                    id = ViewIds.iconNext
                    // iconNext must exist, but it is not kept in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, id) as ImageView?) != null) {
                        // The root CardView is passed twice, once as root and once as the card
                        // view field.
                        val binding = CardButtonBinding(cardView, addressTextView, cardImageView, cardView, hotelNameTextView)
                        return CardButtonViewHolder(binding, onItemClick)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
