package app.offers.card

import android.window.OnBackInvokedCallback

// Finishes the host activity on back; registered on API 33+
internal class BackPressCallback(private val fragment: CardDetailsFragment) :
    OnBackInvokedCallback {
    override fun onBackInvoked() {
        // activity is null once the fragment is detached, and then back does nothing.
        fragment.activity?.finish()
    }
}
