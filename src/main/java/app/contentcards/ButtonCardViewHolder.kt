/*
 * Binds a content card in one of two layouts chosen by remote config: a standalone primary button,
 * or an image with a borderless secondary button. The frame's corner radius is set once at
 * construction, and bind restyles both buttons on every call before choosing the layout. In either
 * layout, clicks go through a DebouncedClickListener to onClickListener with the card and the card
 * image view.
 */
package app.contentcards

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import app.binding.ButtonCardBinding
import app.checkin.util.dpToPx
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.RoundedButtonDrawable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import image.loader.ImageLoader

class ButtonCardViewHolder(
    private val binding: ButtonCardBinding,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.rootView) {

    init {
        // The remote config value goes through dpToPx before it becomes the frame radius, so the
        // layout branches below start from this radius.
        val cornerRadius = Firebase.remoteConfig.getLong("cardCornerRadius").toInt()
        binding.cardFrame.radius = dpToPx(cornerRadius).toFloat()

    }

    override fun bind(card: ContentCardDataModel) {
        // Color.parseColor throws IllegalArgumentException when the config string is not a
        // parsable color, and this includes an empty value.
        binding.primaryButton.setTextColor(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText"))))
        val buttonDrawable = ButtonStateFactory.createDefaultButtonDrawable()

        binding.primaryButton.apply {
            background = buttonDrawable
            outlineProvider = ButtonOutlineProvider()
        }
        val textColorStateList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("borderlessButtonText")))
        binding.secondaryButton.setTextColor(textColorStateList)

        // Both states use the same color value, so the two drawables built below are identical.
        val pressedColor = Color.parseColor("#00FFFFFF")
        val normalColor = Color.parseColor("#00FFFFFF")

        // Create drawables for each state
        val pressedDrawable = RoundedButtonDrawable(pressedColor, normalColor,0)
        val normalDrawable = RoundedButtonDrawable(pressedColor, normalColor, 0)

        // The fade plays for 400 ms on each state change, and an alpha of 45 out of 255 is applied
        // to the whole drawable.
        val stateList = StateListDrawable().apply {
            setEnterFadeDuration(400)
            alpha = 45

            // Add the drawables to the StateListDrawable
            addState(intArrayOf(android.R.attr.state_enabled), pressedDrawable)
            // The negated attribute matches only while the button is disabled, and an enabled
            // button uses pressedDrawable.
            addState(intArrayOf(-android.R.attr.state_enabled), normalDrawable)
        }

        binding.secondaryButton.apply {
            background = stateList
        }

        // When true, only the primary button shows and the image container is hidden; otherwise
        // the image and the secondary button are used.
        if (Firebase.remoteConfig.getBoolean("cardWithoutImage")) {

            binding.cardContainer.visibility = View.GONE
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.text = card.buttonText
            val buttonCornerRadius = Firebase.remoteConfig.getLong("buttonCornerRadius").toInt()
            // This replaces the radius set in init for this holder, and the else branch does not
            // set the radius again.
            binding.cardFrame.radius = dpToPx(buttonCornerRadius).toFloat()
            // The image view is passed to the callback even though its container is hidden in this
            // branch.
            binding.primaryButton.setOnClickListener(DebouncedClickListener{
            onClickListener.invoke(card, binding.cardImage)
        })

        } else {

            binding.cardContainer.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.GONE
            ImageLoader.loadAssetImage(
                itemView.context,
                binding.cardImage,
                card.siteAsset,
                card.priority
            )
            binding.cardImage.clipToOutline = true
            binding.secondaryButton.text = card.buttonText
            // This overrides the config color set on the secondary button above, for the image
            // layout only.
            binding.secondaryButton.setTextColor(Color.BLACK)

            // The whole item and the secondary button each report the same card through separate
            // debounced listeners.
            itemView.setOnClickListener(DebouncedClickListener{
                onClickListener.invoke(card, binding.cardImage)
            })
            binding.secondaryButton.setOnClickListener(DebouncedClickListener {
                onClickListener.invoke(card, binding.cardImage)
            })
        }
    }
}
