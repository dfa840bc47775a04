// Stand-in for Amplify UI's com.amplifyframework.ui.authenticator.ui.Authenticator (authenticator, not served here;
// a sign-in service's UI): shows the content of the current step, and hands the SignedInState to content once the
// user is signed in or the sign-in failed (step Error).
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.amplifyframework.ui.authenticator.AuthenticatorFlow
import com.amplifyframework.ui.authenticator.PasswordResetConfirmState
import com.amplifyframework.ui.authenticator.PasswordResetState
import com.amplifyframework.ui.authenticator.SignInConfirmMfaState
import com.amplifyframework.ui.authenticator.SignInConfirmNewPasswordState
import com.amplifyframework.ui.authenticator.SignInConfirmTotpCodeState
import com.amplifyframework.ui.authenticator.SignInContinueWithMfaSelectionState
import com.amplifyframework.ui.authenticator.SignInContinueWithTotpSetupState
import com.amplifyframework.ui.authenticator.SignInState
import com.amplifyframework.ui.authenticator.SignUpConfirmState
import com.amplifyframework.ui.authenticator.SignUpState
import com.amplifyframework.ui.authenticator.SignedInState
import com.amplifyframework.ui.authenticator.VerifyUserConfirmState
import com.amplifyframework.ui.authenticator.VerifyUserState
import com.amplifyframework.ui.authenticator.enums.AuthenticatorStep

@Composable
fun Authenticator(
    modifier: Modifier = Modifier,
    signInContent: @Composable (SignInState) -> Unit = { SignIn(it) },
    signInConfirmMfaContent: @Composable (SignInConfirmMfaState) -> Unit,
    signInConfirmNewPasswordContent: @Composable (SignInConfirmNewPasswordState) -> Unit,
    signInConfirmTotpCodeContent: @Composable (SignInConfirmTotpCodeState) -> Unit,
    signInContinueWithTotpSetupContent: @Composable (SignInContinueWithTotpSetupState) -> Unit,
    signInContinueWithMfaSelectionContent: @Composable (SignInContinueWithMfaSelectionState) -> Unit,
    signUpContent: @Composable (SignUpState) -> Unit = { SignUp(it) },
    signUpConfirmContent: @Composable (SignUpConfirmState) -> Unit,
    passwordResetContent: @Composable (PasswordResetState) -> Unit,
    passwordResetConfirmContent: @Composable (PasswordResetConfirmState) -> Unit,
    verifyUserContent: @Composable (VerifyUserState) -> Unit,
    verifyUserConfirmContent: @Composable (VerifyUserConfirmState) -> Unit,
    content: @Composable (SignedInState) -> Unit
) {
    // The flow is built here and cannot be passed in, unlike Amplify UI, whose Authenticator takes
    // a state argument.
    val flow = remember { AuthenticatorFlow() }
    Box(modifier) {
        // Only the sign-in, sign-up and signed-in content are ever called here, while Amplify UI
        // also shows each other step's content for its step.
        when (flow.step) {
            AuthenticatorStep.SignIn -> signInContent(flow.signInState)
            AuthenticatorStep.SignUp -> signUpContent(flow.signUpState)
            AuthenticatorStep.SignedIn, AuthenticatorStep.Error -> content(flow.signedInState!!)
        }
    }
}
