package app.offers.card

import android.graphics.Color
import android.widget.TextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Colours a text with the colour that Remote Config holds under the key ("primaryText", "linkText", ...).
 */
object RemoteTextStyler {
    fun applyColor(firebase: Firebase, key: String, view: TextView) {
        view.setTextColor(Color.parseColor(firebase.remoteConfig.getString(key)))
    }
}
