package app.checkin.util

import androidx.appcompat.app.a_2
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

internal fun a_2.applyBackActionAccessibility() {
    n(true)
    // The text is read from Firebase Remote Config on each call, so it can change without a
    // release.
    p(Firebase.remoteConfig.getString("back_action_accessibility"))
}
