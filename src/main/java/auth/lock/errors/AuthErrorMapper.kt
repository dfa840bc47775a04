/*
 * Turns an authentication exception into an AuthError holding a string resource id and, for rule
 * errors only, a message supplied by the server. map tests the exception's code and description in
 * a fixed order, and the first matching branch wins, so a more specific check must stay above a
 * broader one. The two constructor ids let callers choose the text for wrong-credential cases and
 * for unrecognised errors. The companion holds fixed ids for the remaining cases.
 */
package auth.lock.errors

import android.util.Log
import androidx.annotation.StringRes
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.lock.R

public class AuthErrorMapper(public val genericMessage: Int, public val defaultMessage: Int) {

    /**
     * Example: code "invalid_grant" with description "Invalid otp_code." misses the three
     * wrong-credential branches and gets invalidMfaCodeMessage. The same code with an unlisted
     * description falls to the else branch and genericMessage, unless isMultifactorTokenInvalid or
     * isRuleError holds.
     */
    public fun map(e: AuthenticationException): AuthError {
        val errorCode = e.getCode()
        val errorDescription = e.getDescription()
        var message: String? = null
        // A val with no initializer, so every branch must assign it exactly once, which the
        // compiler checks.
        val messageId: Int

        when {
            "invalid_user_password" == errorCode -> {
                messageId = defaultMessage
            }

            "invalid_grant" == errorCode && "Wrong email or password." == errorDescription -> {
                messageId = defaultMessage
            }

            "invalid_grant" == errorCode && "Wrong phone number or verification code." == errorDescription -> {
                messageId = defaultMessage
            }

            "invalid_grant" == errorCode && "Wrong email or verification code." == errorDescription -> {
                messageId = defaultMessage
            }

            "a0.mfa_invalid_code" == errorCode -> {
                messageId = invalidMfaCodeMessage
            }

            "invalid_grant" == errorCode && "Invalid otp_code." == errorDescription -> {
                messageId = invalidMfaCodeMessage
            }

            e.isMultifactorTokenInvalid -> {
                messageId = invalidMfaCodeMessage
            }

            "a0.mfa_registration_required" == errorCode || "unsupported_challenge_type" == errorCode -> {
                messageId = mfaEnrollRequiredMessage
            }

            "user_exists" == e.getCode() || "username_exists" == e.getCode() -> {
                messageId = userExistsMessage
            }

            "password_leaked" == errorCode -> {
                messageId = passwordLeakedMessage
            }

            // Rule errors get the unauthorized text plus the description as an extra message. A
            // "user is blocked" description is the exception and leaves message null.
            e.isRuleError -> {
                messageId = unauthorizedMessage
                if ("user is blocked" != e.getDescription()) {
                    message = e.getDescription()
                }
            }

            else -> {
                // A description of exactly "Unauthorized" logs a configuration warning under the
                // "Lock" tag and still yields genericMessage. Any other description gets
                // tooManyAttemptsMessage when the code is "too_many_attempts", and genericMessage
                // otherwise.
                if ("Unauthorized" != e.getDescription()) {
                    messageId = if ("too_many_attempts" == e.getCode()) tooManyAttemptsMessage else genericMessage
                } else {
                    Log.w(
                        "Lock",
                        "The Client Type must be set to 'native' in order to authenticate using Code Grant (PKCE). Please change the type in your Auth0 Application's dashboard: https://manage.auth0.com/#/applications"
                    )
                    messageId = genericMessage
                }
            }
        }

        return AuthError(messageId, message)
    }

    public companion object {
        @JvmField
        @StringRes
        public val userExistsMessage: Int = R.string.com_auth0_lock_db_signup_user_already_exists_error_message

        @JvmField
        @StringRes
        public val unauthorizedMessage: Int = R.string.com_auth0_lock_db_login_error_unauthorized_message

        @JvmField
        @StringRes
        public val invalidMfaCodeMessage: Int = R.string.com_auth0_lock_db_login_error_invalid_mfa_code_message

        @JvmField
        @StringRes
        public val mfaEnrollRequiredMessage: Int = R.string.com_auth0_lock_db_login_error_mfa_enroll_required

        @JvmField
        @StringRes
        public val tooManyAttemptsMessage: Int = R.string.com_auth0_lock_db_too_many_attempts_error_message

        @JvmField
        @StringRes
        public val passwordLeakedMessage: Int = R.string.com_auth0_lock_db_password_leaked_error_message
    }
}
