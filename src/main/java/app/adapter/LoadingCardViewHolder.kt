/*
 * Shows a loading card with a progress bar, styled from Firebase Remote Config, whose title,
 * description and image come from the bound card.
 */
package app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import app.binding.TellaNoLoadingCardBinding
import app.checkin.util.dpToPx
import app.contentcards.ContentCardViewHolder
import image.loader.ImageLoader

class LoadingCardViewHolder(
    private val binding: TellaNoLoadingCardBinding
) : ContentCardViewHolder(binding.root) {

    /**
     * Styling runs once, when the holder is created, not on each bind. Remote config values read
     * later only reach newly created holders.
     */
    init {
        val remoteConfig = Firebase.remoteConfig
        // cardCornerRadius is read as a dp value and converted to pixels for the card's corner
        // radius.
        val radius = dpToPx(remoteConfig.getLong("cardCornerRadius").toInt()).toFloat()
        binding.cardView.radius = radius

        val primaryColor = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("primary")))
        binding.progressBar.indeterminateTintList = primaryColor

        // Literal backslash-n pairs in the config string become real line breaks for screen
        // readers.
        binding.cardImageView.contentDescription = remoteConfig.getString("card_icon_accessibility").replace("\\n", "\n")

        binding.descriptionTextView.setTextColor(Color.BLACK)
        binding.titleTextView.setTextColor(Color.BLACK)
    }

    override fun bind(card: ContentCardDataModel) {
        ImageLoader.loadAssetImage(itemView.context, binding.cardImageView, card.siteAsset, card.priority)

        binding.titleTextView.text = card.title
        binding.descriptionTextView.text = card.content
        // With clipping to the outline, the image is drawn inside its view's outline shape.
        binding.cardImageView.clipToOutline = true
    }
}
