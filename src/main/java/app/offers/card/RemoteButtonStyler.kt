package app.offers.card

import android.widget.TextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Sets a button's text case from the Remote Config flag under the key ("uppercasedButtons").
 */
object RemoteButtonStyler {
    fun applyTextCase(firebase: Firebase, key: String, button: TextView) {
        button.isAllCaps = firebase.remoteConfig.getBoolean(key)
    }
}
