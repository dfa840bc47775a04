package reservation.landing

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class AdditionalGuestViewHolder(
    /**
     * Binding to get access to views.
     */
    val binding: CardTextBinding,

) : RecyclerView.ViewHolder(
  binding.root /* view of the whole ViewHolder */
) {

  /**
   * Initialization of the ViewHolder.
   */
  init {
    // Colour and caps are set once, when the holder is created, so a later remote config change
    // reaches only holders created afterwards.
    binding.titleText.run {
      setTextColor(Color.BLACK)
      isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
    }
    binding.subtitleText.run {
      setTextColor(Color.BLACK)
      isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
    }
  }
}
