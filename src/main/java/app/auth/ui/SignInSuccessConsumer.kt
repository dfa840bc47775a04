/*
 * Amplify success callback that turns the signed-in user's attributes into an AuthUser record,
 * saves it through the activity's view model, and finishes AuthenticationActivity with RESULT_OK.
 * Site key, reservation key and shared flag are read from the preferences store when the callback
 * runs.
 */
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
        val siteZuid = activity.preferencesStore.activeSiteZuid
        val reservationZuid = activity.preferencesStore.activeReservationKey
        val reservationShared =
            activity.preferencesStore.preferences.getBoolean("reservationSharedKey", false)
        // A missing email attribute gives an empty string instead of an exception.
        val email = try {
            attributes.first { it.key.keyString == "email" }.value
        } catch (e: NoSuchElementException) {
            ""
        }
        // True when no user was stored before or the last stored user has the same email; false
        // only when a different email was saved last. Example: stored email A, new email B gives
        // false.
        val isFirstSignedInUser = activity.viewModel.getCurrentUser()?.let {
            it.email == email
        } ?: true
        activity.viewModel.saveUser(
            AuthUser(
                email = email,
                signedIn = true,
                identifier = signedInState.user.userId,
                id = signedInState.user.userId,
                reservationShared = reservationShared,
                siteZuid = siteZuid ?: "",
                reservationZuid = reservationZuid ?: "",
                authProvider = AuthProvider.EMAIL,
                firstSignedInUser = isFirstSignedInUser
            )
        )
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
