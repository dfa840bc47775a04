/*
 * Works out on each layout pass whether the keyboard is showing, from how much screen height the
 * visible window frame leaves uncovered, and calls back only when the activity's shared flag
 * flips.
 */
package app.cardloader

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.checkin.util.getScreenHeight

class KeyboardVisibilityListener(
	val view: View,
	val activity: DialogActivity,
	val callback: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
	override fun onGlobalLayout() {
		val rect = Rect()
		view.getWindowVisibleDisplayFrame(rect)

		val screenHeight = activity.getScreenHeight()
		// For example, a screen height of 2000 and a visible frame from 0 to 1200 give 800; minus
		// a status bar of 60 that leaves 740, which is above the threshold of 100, so the keyboard
		// counts as shown.
		val keypadHeight = screenHeight - (rect.bottom - rect.top)
		val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
		// getIdentifier returns 0 when the framework dimension is missing, and then nothing is
		// subtracted.
		val statusBarHeight = if (resourceId > 0) {
			activity.resources.getDimensionPixelSize(resourceId)
		} else {
			0
		}
		val keypadHeightWithoutStatusBar = keypadHeight - statusBarHeight

		if (keypadHeightWithoutStatusBar > keyboardThresholdHeight) {
			if (!activity.keyboardVisible) {
				activity.keyboardVisible = true
				callback(true)
			}
		} else {
			if (activity.keyboardVisible) {
				activity.keyboardVisible = false
				callback(false)
			}
		}
	}
}

private const val keyboardThresholdHeight = 100
