/*
 * Binds a content card whose click target depends on the remote-config flag cardWithoutImage:
 * either a standalone button, or an image with an action button. The constructor applies settings
 * that do not depend on the item (corner radius, caps, default action label). bind then sets
 * colours and text and picks one of the two layouts. Every click path sends the item and
 * cardImageView to onClickListener through a DebouncedClickListener.
 */
package app.contentcards

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.widget.TextViewCompat
import app.binding.ButtonCardBinding2
import app.checkin.util.dpToPx
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class ButtonCardViewHolder2(
    val binding: ButtonCardBinding2,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.root) {

    init {
        binding.cardView.apply {
            // The remote Long is narrowed to Int for dpToPx, and the result becomes the Float
            // radius the card expects; it is read once because it does not vary per item.
            radius = dpToPx(Firebase.remoteConfig.getLong("cardCornerRadius").toInt()).toFloat()
        }
        val isUppercased = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        binding.buttonAction.isAllCaps = isUppercased
        // Remote config strings carry escaped line breaks
        binding.buttonAction.text = Firebase.remoteConfig.getString("more_details_action").replace("\\n", "\n")
    }

    override fun bind(item: ContentCardDataModel): Unit = with(binding) {
        button.apply {
            // Color.parseColor throws IllegalArgumentException when the buttonText value is not a
            // colour string it recognises, so that remote value must be something like #FFFFFF.
            setTextColor(
                ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText")))
            )
            // A fresh drawable and outline provider are created on every bind instead of once in
            // init.
            background = ButtonStateFactory.createDefaultButtonDrawable()
            outlineProvider = ButtonOutlineProvider()
        }

        this.titleText.apply {
            text = item.title
            setTextColor(Color.BLACK)
            // Only the title's compound drawables take the primary colour; the title text itself
            // stays black.
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary"))))
        }
        this.contentText.apply {
            text = item.content
            setTextColor(Color.BLACK)
        }

        val isWithoutImage = Firebase.remoteConfig.getBoolean("cardWithoutImage")

        // Both branches set the visibility of cardImageView, buttonAction and button, so a
        // repeated bind never keeps the layout of the previous item.
        if (isWithoutImage) {
            cardImageView.visibility = View.GONE
            buttonAction.visibility = View.GONE
            button.apply {
                visibility = View.VISIBLE
                text = item.buttonText
                isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")

                setOnClickListener(DebouncedClickListener {
                    // cardImageView is passed even though it is GONE in this branch.
                    onClickListener(item, cardImageView)
                })
            }
        } else {
            cardImageView.visibility = View.VISIBLE
            buttonAction.visibility = View.VISIBLE
            button.visibility = View.GONE

            ImageLoader.loadAssetImage(
                context = itemView.context,
                imageView = cardImageView,
                siteAsset = item.siteAsset,
                background = item.priority
            )
            // Lets the loaded image be clipped to the view's outline, for example the rounded
            // shape of its background.
            cardImageView.clipToOutline = true

            buttonAction.text = item.buttonText
            buttonAction.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")

            // The whole card and the action button fire the same callback with the same arguments.
            itemView.setOnClickListener(DebouncedClickListener { onClickListener(item, binding.cardImageView) })
            buttonAction.setOnClickListener(DebouncedClickListener { onClickListener(item, binding.cardImageView) })
        }
    }
}
