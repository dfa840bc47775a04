/*
 * Shows a fixed list of hotel amenities in a RecyclerView, one offer-amenity row per entry.
 * onCreateViewHolder inflates the row layout and wraps it in a binding with the parent's context,
 * and onBindViewHolder then fills that binding for the amenity at the given position.
 */
package amenities

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import image.loader.ImageLoader.loadAssetImage
import offers.amenity.OfferAmenityViewHolder

/**
 * Binds the reservation's hotel amenities: the icon (a check mark when it has none) and the name.
 */
class AmenityAdapter(val amenities: List<HotelAmenity>) : RecyclerView.Adapter<OfferAmenityViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferAmenityViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_offer_amenity, parent, false)
        return OfferAmenityViewHolder(parent.context, ImageTextBinding.bind(layout))
    }

    override fun onBindViewHolder(holder: OfferAmenityViewHolder, position: Int) {
        val amenity = amenities[position]
        with(holder.binding) {
            loadAssetImage(holder.context, amenityImageView, SiteAsset(amenity.icon, null), R.drawable.ic_amenity_check_mark)
            amenityNameTextView.text = amenity.name
            // Color.parseColor throws IllegalArgumentException when the remote value is not a
            // color string such as "#RRGGBB", so a malformed value fails the bind.
            amenityNameTextView.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("secondaryText")))
        }
    }

    override fun getItemCount() = amenities.size
}
