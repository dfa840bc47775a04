package app.auth.ui

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

fun getRemoteConfigString(firebase: Firebase, key: String, valueDescription: String): String {
    return firebase.remoteConfig.getString(key)
}

/**
 * Example: concatStrings("a", "b", "c") gives a builder holding "abc".
 */
fun concatStrings(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}
