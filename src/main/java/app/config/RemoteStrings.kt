package app.config

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Remote Config texts, with an escape such as a literal "\n" replaced (by a line break).
 */
object RemoteStrings {
    /**
     * [call] is not read: the callers pass the name of the lookup there.
     */
    fun getString(firebase: Firebase, key: String, call: String, oldValue: String, newValue: String): String =
        firebase.remoteConfig.getString(key).replace(oldValue, newValue)
}
