/*
 * Handles the result of an Auth0 sign-out request. On success it stores signedIn as false, opens
 * the splash screen through accountService, and finishes the activity while removing its task. An
 * ApiException from those steps shows the same sign-out error toast as onFailure.
 */
package app.account

import android.widget.Toast
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.google.android.gms.common.api.ApiException
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class SignOutCallback(private val fragment: MoreOptionsFragment) : Callback<Void?, AuthenticationException> {
    override fun onSuccess(result: Void?) {

        try {
            // Saved first, so the flag is already false if a later step throws.
            this.fragment.getPreferences().saveBoolean("signedIn", false)

            this.fragment.accountService.openSplash()

            this.fragment.requireActivity().finishAndRemoveTask()
        } catch (e: ApiException) {
            Toast.makeText(
                this.fragment.requireContext(),
                Firebase.remoteConfig.getString("sign_out_error_description"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onFailure(error: AuthenticationException) {
        Toast.makeText(
            this.fragment.requireContext(),
            Firebase.remoteConfig.getString("sign_out_error_description"),
            Toast.LENGTH_SHORT
        ).show()
    }
}
