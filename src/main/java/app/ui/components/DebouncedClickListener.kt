/*
 * Runs the optional click action only when at least 1000 ms have passed since the previous click,
 * with the listener's own lock serialising clicks.
 */
package app.ui.components

import android.view.View

class DebouncedClickListener(
    private val clickAction: ((View) -> Unit)?
) : View.OnClickListener {
    /**
     * Starts at 0, so the very first click always passes the check.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        synchronized(this) {
            val currentTime = System.currentTimeMillis()
            val elapsed = currentTime - lastClickTime
            // Every click restarts the debounce window, including ignored ones
            lastClickTime = currentTime
            if (elapsed < 1000) {
                return
            }
            clickAction?.invoke(view)
        }
    }
}
