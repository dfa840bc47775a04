// Stand-in for Amplify UI's Authenticator states in com.amplifyframework.ui.authenticator (authenticator, not served
// here; a sign-in service's UI). SignInState and SignUpState hold the form and sign up and in against the in-memory
// user pool of Amplify.Auth; SignedInState carries the user when signed in, or the Error step when that failed. The
// other step states are types only: the in-memory pool asks for no code, MFA, new password or verification.
package com.amplifyframework.ui.authenticator

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.core.Amplify
import com.amplifyframework.ui.authenticator.enums.AuthenticatorStep

class SignedInState(val user: AuthUser, val step: AuthenticatorStep)

class SignInState internal constructor(private val flow: AuthenticatorFlow) {
    var email by mutableStateOf("")
    var password by mutableStateOf("")

    fun signIn() = flow.signIn(email, password)

    fun toSignUp() {
        flow.step = AuthenticatorStep.SignUp
    }
}

class SignUpState internal constructor(private val flow: AuthenticatorFlow) {
    var email by mutableStateOf("")
    var password by mutableStateOf("")

    fun signUp() = flow.signUp(email, password)

    fun toSignIn() {
        flow.step = AuthenticatorStep.SignIn
    }
}

interface SignInConfirmMfaState
interface SignInConfirmNewPasswordState
interface SignInConfirmTotpCodeState
interface SignInContinueWithTotpSetupState
interface SignInContinueWithMfaSelectionState
interface SignUpConfirmState
interface PasswordResetState
interface PasswordResetConfirmState
interface VerifyUserState
interface VerifyUserConfirmState

internal class AuthenticatorFlow {
    var step by mutableStateOf(AuthenticatorStep.SignIn)
    var signedInState: SignedInState? = null
    val signInState = SignInState(this)
    val signUpState = SignUpState(this)

    fun signIn(email: String, password: String) {
        signedInState = try {
            SignedInState(Amplify.Auth.service.signIn(email.trim(), password), AuthenticatorStep.SignedIn)
        } catch (e: AuthException) {
            SignedInState(AuthUser("", email), AuthenticatorStep.Error)
        }
        step = signedInState!!.step
    }

    fun signUp(email: String, password: String) {
        try {
            Amplify.Auth.service.signUp(email.trim(), password)
        } catch (e: AuthException) {
            signedInState = SignedInState(AuthUser("", email), AuthenticatorStep.Error)
            step = AuthenticatorStep.Error
            return
        }
        signIn(email, password)
    }
}
