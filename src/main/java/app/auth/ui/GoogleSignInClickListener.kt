/*
 * Click handler that starts Sign in with Google through the Credential Manager API. It builds a
 * GetSignInWithGoogleOption from the client id string resource, requests a credential inside the
 * activity's lifecycleScope, and passes the response to AuthActivity.handleSignInResult. A
 * GetCredentialException hides the progress bar and shows a toast whose text comes from Remote
 * Config.
 */
package app.auth.ui

import android.view.View
import android.widget.Toast
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import kotlinx.coroutines.launch
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

class GoogleSignInClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.progressBar.visibility = View.VISIBLE
        val googleIdOption = GetSignInWithGoogleOption.Builder(
            activity.getString(
                R.string.google_sign_in_client_id
            )
        )
                .build()
        // lifecycleScope cancels this request if the activity is destroyed; getCredential suspends
        // while the system sign-in UI is shown.
        activity.lifecycleScope.launch {
            try {
                val credentialManager: CredentialManager = CredentialManager.create(activity)
                val signInResult: GetCredentialResponse =
                    credentialManager.getCredential(
                        activity,
                        GetCredentialRequest(
                            listOf(googleIdOption)
                        )
                    )

                AuthActivity.handleSignInResult(activity, signInResult)
            } catch (e: GetCredentialException) {
                // Only GetCredentialException is caught here; on success the progress bar is left
                // visible for handleSignInResult to deal with.
                activity.binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, Firebase.remoteConfig.getString("sign_in_error_description"), Toast.LENGTH_LONG).show()
            }
        }
    }
}
