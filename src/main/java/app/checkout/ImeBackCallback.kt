/*
 * Handles system back for a GuestInfoFragment. When the focused view's window shows the soft
 * keyboard, it hides the keyboard; otherwise it finishes the activity.
 */
package app.checkout

import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ImeBackCallback(private val fragment: GuestInfoFragment) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // With no focused view, back does nothing.
        val view = fragment.requireActivity().window.currentFocus ?: return

        //if keyboard is visible, close it. otherwise finish the activity
        if (ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
            fragment.requireActivity()
                .getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            fragment.requireActivity().finish()
        }
    }
}
