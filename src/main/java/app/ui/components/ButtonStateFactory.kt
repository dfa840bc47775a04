/*
 * Builds state-list drawables for buttons from RoundedButtonDrawable instances whose corner radius
 * comes from the "buttonCornerRadius" Remote Config value. createDefaultButtonDrawable reads its
 * colours from Remote Config and passes them to createButtonDrawable. That method registers one
 * drawable for the enabled state and one for the disabled state.
 */
package app.ui.components

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object ButtonStateFactory {

    fun createButtonDrawable(
        fillColor: Int,
        strokeColor: Int
    ): StateListDrawable {

        val enabledDrawable = RoundedButtonDrawable(
            buttonFillColor = fillColor,
            buttonStrokeColor = strokeColor,
            buttonCornerRadiusDp = Firebase.remoteConfig.getLong("buttonCornerRadius").toInt()
        )

        val disabledDrawable = RoundedButtonDrawable(
            buttonFillColor = fillColor,
            buttonStrokeColor = strokeColor,
            buttonCornerRadiusDp = Firebase.remoteConfig.getLong("buttonCornerRadius").toInt()
        )

        return StateListDrawable().apply {
            setEnterFadeDuration(400)
            alpha = 45

            addState(intArrayOf(android.R.attr.state_enabled), enabledDrawable)
            // The negated attribute matches any state set without state_enabled. StateListDrawable
            // picks the first matching entry, so the enabled entry is checked first.
            addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        }
    }

    /**
     * Fill and stroke both come from the "buttonBackground" key, so RoundedButtonDrawable takes
     * its equal-colours path and draws a solid shape. Color.parseColor throws
     * IllegalArgumentException if that string is not a parseable colour.
     */
    fun createDefaultButtonDrawable(): StateListDrawable =
        createButtonDrawable(
            fillColor = Color.parseColor(Firebase.remoteConfig.getString("buttonBackground")),
            strokeColor = Color.parseColor(Firebase.remoteConfig.getString("buttonBackground"))
        )
}
