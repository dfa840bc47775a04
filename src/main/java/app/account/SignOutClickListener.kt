/*
 * A click reads the signed-in user from the fragment's view model and branches on that user and
 * their provider. For e-mail and Google users, Amplify reports the sign-out result to
 * SignOutResultConsumer rather than to this class.
 */
package app.account

import android.view.View
import android.widget.Toast
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import db.AuthProvider
import com.dortanex.mobile.apps.repository.database.entity.AuthUser

/**
 * Signs the current [AuthUser] out on Amplify when they signed in by e-mail or Google;
 * when nobody is signed in, signs out locally and exits ([MoreOptionsFragment.signOutAndExit]).
 */
internal class SignOutClickListener(
    private val fragment: MoreOptionsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val authUser = fragment.viewModel.getAuthUser()

        signOut(authUser, fragment)
    }

    private fun signOut(
        authUser: AuthUser?,
        fragment: MoreOptionsFragment
    ) {
        if (authUser != null) {
            signOutProvider(authUser)
        } else {
            fragment.signOutAndExit()
        }
    }

    private fun signOutProvider(authUser: AuthUser) {
        // Any other provider matches the empty else branch, so the click does nothing for it.
        when (authUser.authProvider) {
            AuthProvider.EMAIL, AuthProvider.GOOGLE -> {
                // An AuthException thrown while starting the sign-out is shown as a long toast
                // with the sign_out_error_description text.
                try {
                    Amplify.Auth.signOut(SignOutResultConsumer(fragment))
                } catch (e: AuthException) {
                    Toast.makeText(
                        fragment.requireContext(),
                        Firebase.remoteConfig.getString("sign_out_error_description"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            else -> {}
        }
    }
}
