/*
 * Sends events to Firebase Analytics: logEvent forwards an event's name and Bundle, and
 * logScreenView builds a SCREEN_VIEW Bundle from a ScreenTag.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger(val firebaseAnalytics: FirebaseAnalytics) {

    fun logEvent(event: AnalyticsEvent) {
        val name = event.name
        val params = event.parameters
        firebaseAnalytics.logEvent(name, params)
    }

    /**
     * The tag becomes SCREEN_NAME and className becomes SCREEN_CLASS, so ScreenTag("Home",
     * "HomeActivity") logs those two values.
     */
    fun logScreenView(analyticsScreenEventTag: ScreenTag) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, analyticsScreenEventTag.tag)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, analyticsScreenEventTag.className)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
