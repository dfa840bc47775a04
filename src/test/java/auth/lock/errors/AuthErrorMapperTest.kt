/*
 * Maps AuthenticationException instances through AuthErrorMapper and compares the resolved text
 * with strings from the app's resources. The mapper is built with a generic fallback message and a
 * wrong-credentials message. The tests cover codes with their own message and the unauthorized
 * code, whose text depends on the description. They also cover codes and descriptions that fall
 * back to the generic message.
 */
package auth.lock.errors

import android.app.Application
import com.auth0.android.authentication.AuthenticationException
import com.dortanex.mobile.apps.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The Lock sign-in screen shows the message that AuthErrorMapper picks for a failed sign-in: each error code of the
// Auth0 server leads to its own text, which the app's resources hold.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthErrorMapperTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The first resource is what unmatched errors resolve to (last test). The second is what
     * invalid_user_password, and invalid_grant with "Wrong email or password.", resolve to.
     */
    private val mapper = AuthErrorMapper(
        R.string.com_auth0_lock_db_login_error_message,
        R.string.com_auth0_lock_db_login_error_invalid_credentials_message
    )

    /**
     * Builds the exception from a code and a description only, and resolves the message against
     * the application context, so each assertion compares the final shown text.
     */
    private fun message(code: String, description: String) =
        mapper.map(AuthenticationException(code, description)).getMessage(context)

    @Test
    fun eachErrorCodeShowsItsMessage() {
        val wrongCredentials = context.getString(R.string.com_auth0_lock_db_login_error_invalid_credentials_message)
        assertEquals(wrongCredentials, message("invalid_user_password", "any"))
        // invalid_grant reads as wrong credentials only with this description; with "Unauthorized"
        // it gives the generic message.
        assertEquals(wrongCredentials, message("invalid_grant", "Wrong email or password."))
        val invalidCode = context.getString(R.string.com_auth0_lock_db_login_error_invalid_mfa_code_message)
        assertEquals(invalidCode, message("a0.mfa_invalid_code", "any"))
        // A different code with a description about an expired MFA token leads to the same
        // invalid-code text as a0.mfa_invalid_code.
        assertEquals(invalidCode, message("expired_token", "mfa_token is expired"))
        assertEquals(
            context.getString(R.string.com_auth0_lock_db_login_error_mfa_enroll_required),
            message("unsupported_challenge_type", "any")
        )
        assertEquals(
            context.getString(R.string.com_auth0_lock_db_signup_user_already_exists_error_message),
            message("username_exists", "any")
        )
        assertEquals(
            context.getString(R.string.com_auth0_lock_db_password_leaked_error_message),
            message("password_leaked", "any")
        )
        assertEquals(
            context.getString(R.string.com_auth0_lock_db_too_many_attempts_error_message),
            message("too_many_attempts", "any")
        )
    }

    @Test
    fun ruleErrorShowsTheServersTextUnlessTheUserIsBlocked() {
        // For unauthorized, the server's description is shown as the message itself.
        assertEquals("Only guests with a booking may sign in", message("unauthorized", "Only guests with a booking may sign in"))
        // The description "user is blocked" is the exception: it gives the resource text, not the
        // server's words.
        assertEquals(
            context.getString(R.string.com_auth0_lock_db_login_error_unauthorized_message),
            message("unauthorized", "user is blocked")
        )
    }

    @Test
    fun otherErrorsShowTheGenericMessage() {
        val generic = context.getString(R.string.com_auth0_lock_db_login_error_message)
        assertEquals(generic, message("server_error", "any"))
        // The same code as the wrong-credentials case, but this description is not recognised, so
        // the fallback applies.
        assertEquals(generic, message("invalid_grant", "Unauthorized"))
    }
}
