/*
 * Binds a content card as a title, body text and an optional image. The corner radius is applied
 * once at construction. bind sets colors and text on each call. It shows and loads the image only
 * when remote config allows images and the card's priority is nonzero. Item clicks go through a
 * debounced listener to onClickListener with the card and the image view.
 */
package app.contentcards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.widget.TextViewCompat
import app.binding.ImageCardBinding2
import app.checkin.util.dpToPx
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class ImageCardViewHolder(
    private val binding: ImageCardBinding2,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.rootView) {

    init {
        val cornerRadius = Firebase.remoteConfig.getLong("cardCornerRadius").toInt()
        binding.cardFrame.radius = dpToPx(cornerRadius).toFloat()
    }

    override fun bind(card: ContentCardDataModel) {
        // The title's compound drawables take the "primary" config color, and parseColor throws if
        // that string is not a valid color.
        TextViewCompat.setCompoundDrawableTintList(binding.title, ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary"))))

        binding.content.setTextColor(Color.BLACK)
        binding.title.setTextColor(Color.BLACK)

        // Both branches write the text, so a recycled holder never keeps the previous card's
        // title.
        if (card.title.isNotEmpty()) {
            binding.title.text = card.title
        } else {
            binding.title.text = ""
        }
        if (card.content.isNotEmpty()) {
            binding.content.text = card.content
        } else {
            binding.content.text = ""
        }
        if (Firebase.remoteConfig.getBoolean("cardWithoutImage")) {
            binding.cardImage.visibility = View.GONE
        } else {
            // For example, priority 0 hides the image and skips the load below, while priority 2
            // shows the image and loads it.
            binding.cardImage.visibility = (if (card.priority != 0) View.VISIBLE else View.GONE)
            binding.cardImage.clipToOutline = true

            if (card.priority != 0) {
                ImageLoader.loadAssetImage(
                    itemView.context,
                    binding.cardImage,
                    card.siteAsset,
                    card.priority
                )
            }
        }

        itemView.setOnClickListener(DebouncedClickListener{
            onClickListener.invoke(card, binding.cardImage)
        })
        // This must follow setOnClickListener, because setting a listener marks the view
        // clickable; in this order, cards with action NONE stay unclickable.
        itemView.setClickable((card.action != ContentCardDataModel.CardAction.NONE))
    }
}
