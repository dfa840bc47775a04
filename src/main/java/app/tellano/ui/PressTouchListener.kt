package app.tellano.ui

import android.view.MotionEvent
import android.view.View
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

// clicks the view on release only when no other touch action came between press and release
class PressTouchListener (private val activity: TellaNoActivity) :
    View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.isResumed = true
            }
            // Any other action, such as a move or cancel, clears the flag, so the release then
            // does nothing.
            MotionEvent.ACTION_UP -> if (activity.isResumed) {
                view.performClick()
            }
            else -> {
                activity.isResumed = false
            }
        }
        // False lets the view's own touch handling still run.
        return false
    }
}
