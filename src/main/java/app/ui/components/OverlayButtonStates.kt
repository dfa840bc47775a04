/*
 * Builds the overlay button's state-list drawable from Remote Config: fill from
 * "overlayButtonBorder", stroke from "overlayButton" and radius from "buttonCornerRadius". The
 * enabled and disabled entries get RoundedButtonDrawables built from the same three values. If the
 * two colour strings parse to the same colour, each draws a solid shape rather than an outline.
 */
package app.ui.components

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object OverlayButtonStates {
    fun createOverlayButton(): StateListDrawable {
        val enabledDrawable = RoundedButtonDrawable(
            buttonFillColor = Color.parseColor(Firebase.remoteConfig.getString("overlayButtonBorder")),
            buttonStrokeColor = Color.parseColor(Firebase.remoteConfig.getString("overlayButton")),
            buttonCornerRadiusDp = Firebase.remoteConfig.getLong("buttonCornerRadius").toInt(),
        )
        // Positional arguments follow the constructor order fill, stroke, radius, so this drawable
        // matches enabledDrawable.
        val disabledDrawable = RoundedButtonDrawable(
            Color.parseColor(Firebase.remoteConfig.getString("overlayButtonBorder")),
            Color.parseColor(Firebase.remoteConfig.getString("overlayButton")),
            Firebase.remoteConfig.getLong("buttonCornerRadius").toInt(),
        )

        val states = StateListDrawable().apply {
            setEnterFadeDuration(400)
            alpha = 45

            addState(intArrayOf(android.R.attr.state_enabled), enabledDrawable)
            addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        }

        return states
    }
}
