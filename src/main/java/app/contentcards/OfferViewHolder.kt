/*
 * Binds an offer card: an overlay title and a badge image taken from the item's offer. The
 * constructor reads the accessibility text and the overlay colours from remote config once. bind
 * sets the title, shows or hides the image depending on whether the offer has a badge, and sends
 * clicks with iconImage to onClickListener.
 */
package app.contentcards

import android.graphics.Color
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.binding.ImageTextPanelBinding
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class OfferViewHolder(
    val binding: ImageTextPanelBinding,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.root) {

    init {
        // Remote config strings carry escaped line breaks
        binding.iconImage.contentDescription =
            Firebase.remoteConfig.getString("content_description_offer_accessibility").replace("\\n", "\n")

        val valueTextPart = Firebase.remoteConfig.getString("overlayText")
        // Color.parseColor throws IllegalArgumentException if overlayText or overlayBackground is
        // not a colour string it recognises, so constructing the holder fails on such a value.
        binding.titleTextView.setTextColor(Color.parseColor(valueTextPart))

        val valueBackground = Firebase.remoteConfig.getString("overlayBackground")
        binding.titleTextView.setBackgroundColor(Color.parseColor(valueBackground))
    }

    override fun bind(item: ContentCardDataModel) {
        val offer = item.offer

        binding.titleTextView.text = offer?.title
        // A null offer, null title or blank title all resolve to false, which makes the title
        // GONE.
        binding.titleTextView.isVisible = offer?.title?.isNotBlank() ?: false

        binding.iconImage.apply {
            clipToOutline = true

            // The badge only decides visibility; the image itself comes from siteAsset, with
            // card_image_sample as the background.
            if (offer != null && offer.badge != null) {
                isVisible = true
                ImageLoader.loadAssetImage(
                    context = itemView.context,
                    imageView = this,
                    siteAsset = offer.siteAsset,
                    background = R.drawable.card_image_sample
                )
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout, so cards with
                // and without a badge keep the same shape.
                isInvisible = true
            }
        }

        itemView.setOnClickListener(DebouncedClickListener { onClickListener(item, binding.iconImage) })
    }
}
