/*
 * Provides composable content for the Amplify Authenticator's sign-in, sign-up, password-reset and
 * verification steps, plus the labels for two link-style buttons. Each screen lambda takes the
 * library's state object for one step and passes it unchanged to that step's stock composable,
 * adding only 16dp of top padding. All input handling and step transitions therefore stay inside
 * the library. The two button-content lambdas render text whose wording is read from Firebase
 * Remote Config, with a shared color resource and the theme's bodyMedium style.
 */
package app.auth.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.amplifyframework.ui.authenticator.PasswordResetConfirmState
import com.amplifyframework.ui.authenticator.PasswordResetState
import com.amplifyframework.ui.authenticator.SignInConfirmMfaState
import com.amplifyframework.ui.authenticator.SignInConfirmNewPasswordState
import com.amplifyframework.ui.authenticator.SignInConfirmTotpCodeState
import com.amplifyframework.ui.authenticator.SignInContinueWithMfaSelectionState
import com.amplifyframework.ui.authenticator.SignInContinueWithTotpSetupState
import com.amplifyframework.ui.authenticator.SignUpConfirmState
import com.amplifyframework.ui.authenticator.VerifyUserConfirmState
import com.amplifyframework.ui.authenticator.VerifyUserState
import com.amplifyframework.ui.authenticator.ui.PasswordReset
import com.amplifyframework.ui.authenticator.ui.PasswordResetConfirm
import com.amplifyframework.ui.authenticator.ui.SignInConfirmMfa
import com.amplifyframework.ui.authenticator.ui.SignInConfirmNewPassword
import com.amplifyframework.ui.authenticator.ui.SignInConfirmTotpCode
import com.amplifyframework.ui.authenticator.ui.SignInContinueWithMfaSelection
import com.amplifyframework.ui.authenticator.ui.SignInContinueWithTotpSetup
import com.amplifyframework.ui.authenticator.ui.SignUpConfirm
import com.amplifyframework.ui.authenticator.ui.VerifyUser
import com.amplifyframework.ui.authenticator.ui.VerifyUserConfirm
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

/**
 * A singleton object, so each lambda is created once on first access and the same instance is
 * shared by every caller.
 */
object AuthScreenRegistry {
    /**
     * This lambda only forwards the state. Any change to what it shows or does belongs in the
     * library composable; this object controls only the padding.
     */
    val signInConfirmMfaScreen: @Composable (SignInConfirmMfaState) -> Unit = { signInConfirmMfaState ->
        SignInConfirmMfa(
            signInConfirmMfaState, modifier = Modifier
                .padding(top = 16.dp)
        )
    }

    val signInConfirmNewPasswordScreen: @Composable (SignInConfirmNewPasswordState) -> Unit = { signInConfirmNewPasswordState ->
        SignInConfirmNewPassword(signInConfirmNewPasswordState, Modifier.padding(top = 16.dp))
    }

    val signInConfirmTotpCodeScreen: @Composable (SignInConfirmTotpCodeState) -> Unit = { signInConfirmTotpCodeState ->
        SignInConfirmTotpCode(signInConfirmTotpCodeState, Modifier.padding(top = 16.dp))
    }

    val signInContinueWithTotpSetupScreen: @Composable (SignInContinueWithTotpSetupState) -> Unit = { signInContinueWithTotpSetupState ->
        SignInContinueWithTotpSetup(signInContinueWithTotpSetupState, Modifier.padding(top = 16.dp))
    }

    val signInContinueWithMfaSelectionScreen: @Composable (SignInContinueWithMfaSelectionState) -> Unit = { signInContinueWithMfaSelectionState ->
        SignInContinueWithMfaSelection(signInContinueWithMfaSelectionState, Modifier.padding(top = 16.dp))
    }

    /**
     * Every screen lambda uses the same top padding. Changing the spacing for the whole flow means
     * editing each lambda, since the value is not shared.
     */
    val signUpConfirmScreen: @Composable (SignUpConfirmState) -> Unit = { signUpConfirmState ->
        SignUpConfirm(signUpConfirmState, Modifier.padding(top = 16.dp))
    }

    /**
     * The library has two reset states, and each gets its own lambda here. Which one appears is
     * decided by the state the library emits, not by this object.
     */
    val passwordResetScreen: @Composable (PasswordResetState) -> Unit = { passwordResetState ->
        PasswordReset(passwordResetState, Modifier.padding(top = 16.dp))
    }

    val passwordResetConfirmScreen: @Composable (PasswordResetConfirmState) -> Unit = { passwordResetConfirmState ->
        PasswordResetConfirm(passwordResetConfirmState, Modifier.padding(top = 16.dp))
    }

    /**
     * Verification follows the same pairing as password reset: VerifyUserState and
     * VerifyUserConfirmState each map to their own library composable.
     */
    val verifyUserScreen: @Composable (VerifyUserState) -> Unit = { verifyUserState ->
        VerifyUser(verifyUserState, Modifier.padding(top = 16.dp))
    }

    val verifyUserConfirmScreen: @Composable (VerifyUserConfirmState) -> Unit = { verifyUserConfirmState ->
        VerifyUserConfirm(verifyUserConfirmState, Modifier.padding(top = 16.dp))
    }

    /**
     * The receiver is RowScope, so this can only be invoked inside a Row, such as a button's
     * content slot. The label is read from the terms_and_conditions key each time this composes.
     * That value is not observed, so a newly activated config appears only after a recomposition.
     */
    val termsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            Firebase.remoteConfig.getString("terms_and_conditions"),
            color = colorResource(R.color.material_blue_500),
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Same pattern as termsButtonContent but reads the privacy_and_policy key, so both links keep
     * matching color and style.
     */
    val privacyButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            Firebase.remoteConfig.getString("privacy_and_policy"),
            color = colorResource(R.color.material_blue_500),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
