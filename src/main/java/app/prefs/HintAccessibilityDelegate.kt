/*
 * Gives a view's accessibility node a fixed hint, so screen readers read the given description as
 * the field's hint.
 */
package app.prefs

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Gives screen readers the field's description as its hint.
 */
class HintAccessibilityDelegate(private val description: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The base call fills in the node's defaults first, and the hint is set after it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.hintText = description
    }
}
