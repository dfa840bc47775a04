/*
 * Lists an offer's amenities, one row per OfferAmenity in the given list. Each row has an asset
 * image and a title coloured from remote config.
 */
package offers.amenity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class OfferAmenityAdapter(val offers: List<ContentCardDataModel.Offer.OfferAmenity>) : RecyclerView.Adapter<OfferAmenityViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferAmenityViewHolder {
        // The row is inflated without attaching it to the parent, since RecyclerView attaches the
        // row itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_offer_amenity, parent, false)
        val binding = ImageTextBinding.bind(layout)
        return OfferAmenityViewHolder(parent.context, binding)
    }

    override fun onBindViewHolder(holder: OfferAmenityViewHolder, position: Int) {
        val amenity = offers[position]
        with(holder.binding) {
            // The parent's context, kept on the holder, is passed to ImageLoader together with the
            // siteAsset and a drawable resource.
            ImageLoader.loadAssetImage(holder.context, amenityImageView, amenity.siteAsset, R.drawable.ic_amenity_check_mark)
            amenityNameTextView.text = amenity.title
            // The colour is parsed on every bind, and parseColor throws if the "secondaryText"
            // value is not a colour string.
            amenityNameTextView.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("secondaryText")))
        }
    }

    override fun getItemCount() = offers.size
}
