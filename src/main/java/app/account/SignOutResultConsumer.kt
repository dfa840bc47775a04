/*
 * Receives Amplify's sign-out result for the fragment. A complete or partial Cognito sign-out both
 * start StatusAwaiter on the view model's IO dispatcher and then leave through signOutAndExit. Any
 * other result only shows a remote-configured error toast.
 */
package app.account

import android.widget.Toast
import app.checkin2.StatusAwaiter
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.core.Consumer
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SignOutResultConsumer(private val fragment: MoreOptionsFragment) : Consumer<AuthSignOutResult> {
    override fun accept(value: AuthSignOutResult) {
        when (value) {
            is AWSCognitoAuthSignOutResult.CompleteSignOut -> {
                fragment.viewModel.launch(Dispatchers.IO, block = StatusAwaiter(fragment.viewModel))
                // signOutAndExit is called without waiting for StatusAwaiter to finish.
                fragment.signOutAndExit()
            }
            is AWSCognitoAuthSignOutResult.PartialSignOut -> {
                fragment.viewModel.launch(Dispatchers.IO, block = StatusAwaiter(fragment.viewModel))
                fragment.signOutAndExit()
            }
            else -> {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the result arrives.
                Toast.makeText(
                    fragment.requireContext(),
                    Firebase.remoteConfig.getString("sign_out_error_description"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
