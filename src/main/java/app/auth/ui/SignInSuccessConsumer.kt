package app.auth.ui

import android.app.Activity
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.core.Consumer
import com.amplifyframework.ui.authenticator.SignedInState
import com.dortanex.mobile.apps.authentication.coordinator.AuthenticationActivity
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

class SignInSuccessConsumer(
    private val activity: AuthenticationActivity,
    private val signedInState: SignedInState
) :
    Consumer<List<AuthUserAttribute>> {
    override fun accept(attributes: List<AuthUserAttribute>) {
        val firstName = activity.sessionStore.firstName()
        val lastName = activity.sessionStore.lastName()
        val reservationShared =
            activity.sessionStore.preferences.getBoolean("reservationSharedKey", false)
        // A missing email attribute gives an empty email instead of failing sign-in.
        val email = try {
            attributes.first { it.key.keyString == "email" }.value
        } catch (e: NoSuchElementException) {
            ""
        }
        // True when no user is stored; otherwise, whether the stored email equals this one.
        val isNewUser = activity.viewModel.value.getCurrentUser()?.let {
            it.email == email
        } ?: true
        // The save completes before setResult, so the user record already exists when the caller
        // sees RESULT_OK.
        activity.viewModel.value.saveUser(
            AuthUser(
                email = email,
                isLoggedIn = true,
                tokenId = signedInState.user.userId,
                key = signedInState.user.userId,
                reservationShared = reservationShared,
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                authProvider = AuthProvider.EMAIL,
                isNewUser = isNewUser
            )
        )
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
