/*
 * Turns on the action bar's up button and sets its accessibility description from a remote config
 * string.
 */
package app.checkin.util

import androidx.appcompat.app.ActionBar
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

internal fun ActionBar.applyBackActionAccessibility() {
    setDisplayHomeAsUpEnabled(true)
    setHomeActionContentDescription(Firebase.remoteConfig.getString("back_action_accessibility"))
}
