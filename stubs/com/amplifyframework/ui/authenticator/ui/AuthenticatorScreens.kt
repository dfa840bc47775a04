// Stand-in for Amplify UI's step screens in com.amplifyframework.ui.authenticator.ui (authenticator, not served here;
// a sign-in service's UI): a plain e-mail and password form to sign in and to sign up, with footers that switch
// between them. The in-memory user pool never reaches the other steps, whose screens show only their modifier's
// space; VerifyUser shows the title and footer that VerifyUser.kt declares.
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.amplifyframework.ui.authenticator.PasswordResetConfirmState
import com.amplifyframework.ui.authenticator.PasswordResetState
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInConfirmMfaState
import com.amplifyframework.ui.authenticator.SignInConfirmNewPasswordState
import com.amplifyframework.ui.authenticator.SignInConfirmTotpCodeState
import com.amplifyframework.ui.authenticator.SignInContinueWithMfaSelectionState
import com.amplifyframework.ui.authenticator.SignInContinueWithTotpSetupState
import com.amplifyframework.ui.authenticator.SignInState
import com.amplifyframework.ui.authenticator.SignUpConfirmState
import com.amplifyframework.ui.authenticator.SignUpState
import com.amplifyframework.ui.authenticator.VerifyUserConfirmState
import com.amplifyframework.ui.authenticator.VerifyUserState

@Composable
internal fun AuthenticatorTitle(title: String) {
    Text(title, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(vertical = 8.dp))
}

@Composable
private fun CredentialFields(email: String, onEmail: (String) -> Unit, password: String, onPassword: (String) -> Unit) {
    OutlinedTextField(
        value = email,
        onValueChange = onEmail,
        label = { Text(stringResource(R.string.amplify_ui_authenticator_field_label_email)) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    OutlinedTextField(
        value = password,
        onValueChange = onPassword,
        label = { Text(stringResource(R.string.amplify_ui_authenticator_field_label_password)) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun SignIn(
    state: SignInState,
    modifier: Modifier = Modifier,
    footerContent: @Composable (SignInState) -> Unit = { SignInFooter(it) }
) {
    Column(modifier.padding(horizontal = 16.dp)) {
        AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_signin))
        // The email and password fields are fixed here, unlike Amplify UI, which draws the fields
        // that the state's form lists.
        CredentialFields(state.email, { state.email = it }, state.password, { state.password = it })
        Button(onClick = { state.signIn() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(R.string.amplify_ui_authenticator_button_signin))
        }
        footerContent(state)
    }
}

@Composable
fun SignInFooter(state: SignInState) {
    TextButton(onClick = { state.toSignUp() }, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.amplify_ui_authenticator_button_signup))
    }
}

@Composable
fun SignUp(
    state: SignUpState,
    modifier: Modifier = Modifier,
    footerContent: @Composable (SignUpState) -> Unit = { SignUpFooter(it) }
) {
    Column(modifier.padding(horizontal = 16.dp)) {
        AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_signup))
        CredentialFields(state.email, { state.email = it }, state.password, { state.password = it })
        Button(onClick = { state.signUp() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(R.string.amplify_ui_authenticator_button_signup))
        }
        footerContent(state)
    }
}

@Composable
fun SignUpFooter(state: SignUpState) {
    TextButton(onClick = { state.toSignIn() }, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.amplify_ui_authenticator_button_back_to_signin))
    }
}

@Composable
fun VerifyUser(state: VerifyUserState, modifier: Modifier = Modifier) {
    Column(modifier.padding(horizontal = 16.dp)) {
        DefaultVerifyUserTitle(state)
        DefaultVerifyUserFooter(state)
    }
}

@Composable
internal fun VerifyUserFooter(state: VerifyUserState) {
    Row(content = VerifyUserSkipButtonContent)
}

/**
 * This screen and every step screen after it draw an empty column and ignore their state, unlike
 * Amplify UI, which draws a form for each step.
 */
@Composable
fun SignInConfirmMfa(state: SignInConfirmMfaState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun SignInConfirmNewPassword(state: SignInConfirmNewPasswordState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun SignInConfirmTotpCode(state: SignInConfirmTotpCodeState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun SignInContinueWithTotpSetup(state: SignInContinueWithTotpSetupState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun SignInContinueWithMfaSelection(state: SignInContinueWithMfaSelectionState, modifier: Modifier = Modifier) =
    Column(modifier) {}

@Composable
fun SignUpConfirm(state: SignUpConfirmState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun PasswordReset(state: PasswordResetState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun PasswordResetConfirm(state: PasswordResetConfirmState, modifier: Modifier = Modifier) = Column(modifier) {}

@Composable
fun VerifyUserConfirm(state: VerifyUserConfirmState, modifier: Modifier = Modifier) = Column(modifier) {}
