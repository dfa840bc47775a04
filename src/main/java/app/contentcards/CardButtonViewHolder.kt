/*
 * Holds a CardButtonBinding and styles it once at construction: it sets the card corner radius and
 * the image's accessibility text from remote config and gives the hotel name and address black
 * text. It has no bind method, and ItemClickLambda invokes its onClickListener.
 */
package app.contentcards

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardButtonBinding
import app.checkin.util.dpToPx
import app.model.ContentCardsScreen
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class CardButtonViewHolder(
    val binding: CardButtonBinding,
    val onClickListener: (ContentCardsScreen.ContentCardItem) -> Unit
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        val cornerRadius = Firebase.remoteConfig.getLong("cardCornerRadius").toInt()
        binding.cardView.radius = dpToPx(cornerRadius).toFloat()

        // Literal backslash-n sequences in the config string become real line breaks in the
        // content description.
        val accessibilityText = Firebase.remoteConfig.getString("card_icon_accessibility").replace("\\n", "\n")
        binding.cardImageView.contentDescription = accessibilityText
        binding.hotelNameTextView.setTextColor(Color.BLACK)
        binding.addressTextView.setTextColor(Color.BLACK)
    }
}
