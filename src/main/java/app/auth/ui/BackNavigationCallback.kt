/*
 * Back-gesture callback whose action depends on the integer type: 0 cancels and finishes an
 * AuthActivity, while any other value finishes the host activity of a ReservationDetailsFragment.
 */
package app.auth.ui

import android.app.Activity
import android.window.OnBackInvokedCallback
import androidx.fragment.app.Fragment
import app.reservation.details.ReservationDetailsFragment
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity

class BackNavigationCallback(private val owner: Any, private val type: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (type) {
            0 -> {
                // The cast throws ClassCastException when owner is not the class expected for this
                // type value.
                val auth = owner as AuthActivity
                auth.setResult(Activity.RESULT_CANCELED)
                auth.finish()
            }
            else -> {
            val reserv: Fragment = owner as ReservationDetailsFragment
            // A fragment not attached to an activity yields null here, so nothing is finished.
            reserv.activity?.finish()
            }
        }
    }
}
