/*
 * Binds a content card with a title, content text and an image that is loaded only when the item
 * has a nonzero priority and the remote flag cardWithoutImage is off. The corner radius is read
 * once at construction, and colours are reapplied on each bind. Clicks on the whole card go
 * through a debounced listener, and card clickability follows the item's action.
 */
package app.contentcards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.widget.TextViewCompat
import app.binding.ImageCardBinding
import app.checkin.util.dpToPx
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class ImageCardViewHolder2(
    val binding: ImageCardBinding,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.root) {

    init {
        binding.cardView.apply {
            // The radius is read once per holder, narrowed to Int for dpToPx, and stored as a
            // Float.
            radius = dpToPx(Firebase.remoteConfig.getLong("cardCornerRadius").toInt()).toFloat()
        }
    }

    override fun bind(item: ContentCardDataModel) {
        TextViewCompat.setCompoundDrawableTintList(
            binding.titleText,
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        )
        binding.titleText.setTextColor(Color.BLACK)
        binding.contentText.setTextColor(Color.BLACK)

        binding.titleText.text = item.title.ifEmpty { "" }
        binding.contentText.text = item.content.ifEmpty { "" }

        val isWithoutImage = Firebase.remoteConfig.getBoolean("cardWithoutImage")

        // For example, priority 0 hides the image and skips loading even when images are enabled,
        // while any other value both shows it and passes that value to ImageLoader as the
        // background.
        binding.cardImageView.apply {
            if (isWithoutImage) {
                visibility = View.GONE
            } else {
                // The image is only shown when the card has a placeholder resource
                visibility = if (item.priority == 0) View.GONE else View.VISIBLE
                clipToOutline = true
                if (item.priority != 0) {
                    ImageLoader.loadAssetImage(
                        context = itemView.context,
                        imageView = this,
                        siteAsset = item.siteAsset,
                        background = item.priority
                    )
                }
            }

        }

        itemView.setOnClickListener(DebouncedClickListener { onClickListener(item, binding.cardImageView) })
        // This must come after setOnClickListener, which makes the view clickable; an item with
        // action NONE is then made non-clickable, although its listener stays attached.
        itemView.isClickable = item.action != ContentCardDataModel.CardAction.NONE
    }
}
