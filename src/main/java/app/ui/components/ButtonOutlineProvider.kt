package app.ui.components

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Gives a button the rounded outline of its RoundedButtonDrawable background, so that its shadow
 * and clip follow the "buttonCornerRadius" corners.
 */
class ButtonOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radiusDp = Firebase.remoteConfig.getLong("buttonCornerRadius").toInt()
        outline.setRoundRect(0, 0, view.width, view.height, radiusDp * view.resources.displayMetrics.density)
    }
}
