/*
 * Amplify failure callback for sign-in: it shows SignInErrorToast on the main thread and finishes
 * AuthenticationActivity with RESULT_CANCELED.
 */
package app.auth.ui

import android.app.Activity
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import com.dortanex.mobile.apps.authentication.coordinator.AuthenticationActivity
import com.dortanex.mobile.apps.authentication.coordinator.SignInErrorToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInFailureConsumer(private val activity: AuthenticationActivity) : Consumer<AuthException> {
    override fun accept(authException: AuthException) {
        // The toast is launched on Dispatchers.Main so it works whatever thread calls accept;
        // setResult and finish below run at once without waiting for it.
        CoroutineScope(Dispatchers.Main).launch {
            SignInErrorToast(activity).show()
        }
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
