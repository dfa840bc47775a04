package reservation.landing

import android.window.OnBackInvokedCallback

/**
 * A custom callback for handling back button presses on devices that support the new [OnBackInvokedCallback] interface.
 *
 * @property owner the [ReservationLandingFragment] instance that owns this callback.
 */
class FragmentBackCallback(val owner: ReservationLandingFragment) : OnBackInvokedCallback {

  /**
   * The method to be called when the user presses the back button.
   * This implementation finishes the activity hosting the [ReservationLandingFragment].
   */
  override fun onBackInvoked() {
    // activity is null once the fragment is detached, so the back press then does nothing.
    owner.activity?.finish()
  }
}
