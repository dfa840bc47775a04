/*
 * Receives the outcome of sending a push token. Success is ignored; failure is recorded in
 * Crashlytics as a non-fatal exception whose message includes the token.
 */
package app.dortanex

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dortanex.zdk.DortanexManager

class PushTokenSentListener(private val token: String) : DortanexManager.OnPushTokenSentListener {
    override fun onPushTokenSentSuccess() {
        // do nothing
    }

    override fun onPushTokenSentFailed() {
        FirebaseCrashlytics.getInstance().recordException(
            Exception(
                "Not able to register token: $token"
            )
        )
    }
}
