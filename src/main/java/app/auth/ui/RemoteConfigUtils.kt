/*
 * Static helpers that read a Remote Config string by key and join three strings into a
 * StringBuilder.
 */
package app.auth.ui

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object RemoteConfigUtils {
    @JvmStatic
    fun getRemoteConfigString(firebase: Firebase, key: String, valueDescription: String): String {
        // Reads from the default Remote Config instance of the given Firebase entry point.
        return firebase.remoteConfig.getString(key)
    }

    /**
     * Example: builder("a", "b", "c") gives a builder holding "abc".
     */
    @JvmStatic
    fun builder(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }
}
