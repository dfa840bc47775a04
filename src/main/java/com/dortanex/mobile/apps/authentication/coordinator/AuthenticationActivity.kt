/*
 * Hosts a Compose sign-in screen built around the Amplify Authenticator, with its status bar and
 * top bar colored from Firebase Remote Config strings. Each Authenticator step renders the
 * matching library composable with 16dp of top padding, and the sign-in and sign-up steps also
 * show the terms text. When the step becomes SignedIn, the stored user with the Amplify user id is
 * looked up through the view model. If one exists, its site, reservation and shared keys go into
 * preferences, it is saved as signed in, and the activity finishes with RESULT_OK; otherwise
 * Amplify's user attributes are fetched and passed to the success and failure consumers. The Error
 * step shows a remote-config message and finishes with RESULT_CANCELED.
 */
package com.dortanex.mobile.apps.authentication.coordinator

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.auth.ui.AuthState
import app.auth.ui.AuthViewModel2
import app.auth.ui.SignInFailureConsumer
import app.auth.ui.SignInSuccessConsumer
import app.auth.ui.TermsAndPolicyText
import app.auth.ui.WithButtonTheme
import com.amplifyframework.core.Amplify
import com.amplifyframework.ui.authenticator.enums.AuthenticatorStep
import com.amplifyframework.ui.authenticator.ui.Authenticator
import com.amplifyframework.ui.authenticator.ui.PasswordReset
import com.amplifyframework.ui.authenticator.ui.PasswordResetConfirm
import com.amplifyframework.ui.authenticator.ui.SignIn
import com.amplifyframework.ui.authenticator.ui.SignInConfirmMfa
import com.amplifyframework.ui.authenticator.ui.SignInConfirmNewPassword
import com.amplifyframework.ui.authenticator.ui.SignInConfirmTotpCode
import com.amplifyframework.ui.authenticator.ui.SignInContinueWithMfaSelection
import com.amplifyframework.ui.authenticator.ui.SignInContinueWithTotpSetup
import com.amplifyframework.ui.authenticator.ui.SignInFooter
import com.amplifyframework.ui.authenticator.ui.SignUp
import com.amplifyframework.ui.authenticator.ui.SignUpConfirm
import com.amplifyframework.ui.authenticator.ui.SignUpFooter
import com.amplifyframework.ui.authenticator.ui.VerifyUser
import com.amplifyframework.ui.authenticator.ui.VerifyUserConfirm
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import db.AuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesStore

class AuthenticationActivity : ComponentActivity() {

    /**
     * Declared as the AuthState type but created by Koin as AuthViewModel2; only findUser and
     * saveUser are used here, both inside the signed-in effect.
     */
    val viewModel: AuthState by viewModel<AuthViewModel2>()

    /**
     * Resolved lazily by Koin on first access, which happens only after a stored user is found.
     */
    val preferencesStore: PreferencesStore by inject()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // topBarBackground value must be a color string such as "#RRGGBB" for onCreate to
        // complete.
        window?.statusBarColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))

        setContent {
            // Read once at the top of the composition so the same handler can be passed to
            // TermsAndPolicyText in both the sign-in and sign-up footers.
            val uriHandler = LocalUriHandler.current

            WithButtonTheme {
                Column {
                    // The container and title colors go through Color.parseColor, which returns an
                    // ARGB Int, and are then wrapped in a Compose Color; the status bar uses the
                    // same topBarBackground key.
                    TopAppBar(
                        title = {
                            Image(
                                painter = painterResource(R.drawable.logo_bar),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = ComposeColor(
                                Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
                            ),
                            titleContentColor = ComposeColor(
                                Color.parseColor(Firebase.remoteConfig.getString("topBarItem"))
                            )
                        )
                    )
                    // Each step slot receives that step's state object and forwards it to the
                    // library composable. The trailing lambda gets the state for steps outside
                    // those slots, and only SignedIn and Error are handled there.
                    Authenticator(
                        signInContent = { signInState ->
                            SignIn(signInState, Modifier.padding(top = 16.dp)) {
                                // The library footer keeps its built-in actions, and the terms
                                // text is placed below it inside the same sign-in body.
                                SignInFooter(signInState)
                                TermsAndPolicyText(uriHandler)
                            }
                        },
                        signInConfirmMfaContent = { SignInConfirmMfa(it, Modifier.padding(top = 16.dp)) },
                        signInConfirmNewPasswordContent = {
                            SignInConfirmNewPassword(it, Modifier.padding(top = 16.dp))
                        },
                        signInConfirmTotpCodeContent = { SignInConfirmTotpCode(it, Modifier.padding(top = 16.dp)) },
                        signInContinueWithTotpSetupContent = {
                            SignInContinueWithTotpSetup(it, Modifier.padding(top = 16.dp))
                        },
                        signInContinueWithMfaSelectionContent = {
                            SignInContinueWithMfaSelection(it, Modifier.padding(top = 16.dp))
                        },
                        signUpContent = { signUpState ->
                            SignUp(signUpState, Modifier.padding(top = 16.dp)) {
                                // Same layout as sign-in: the library footer comes first, then the
                                // terms text.
                                SignUpFooter(signUpState)
                                TermsAndPolicyText(uriHandler)
                            }
                        },
                        signUpConfirmContent = { SignUpConfirm(it, Modifier.padding(top = 16.dp)) },
                        passwordResetContent = { PasswordReset(it, Modifier.padding(top = 16.dp)) },
                        passwordResetConfirmContent = { PasswordResetConfirm(it, Modifier.padding(top = 16.dp)) },
                        verifyUserContent = { VerifyUser(it, Modifier.padding(top = 16.dp)) },
                        verifyUserConfirmContent = { VerifyUserConfirm(it, Modifier.padding(top = 16.dp)) }
                    ) { signedInState ->
                        if (signedInState.step == AuthenticatorStep.SignedIn) {
                            // Keyed on the user id, so the lookup runs once when this branch first
                            // composes and again only if a different user signs in, not on every
                            // recomposition.
                            LaunchedEffect(signedInState.user.userId) {
                                val user = viewModel.findUser(signedInState.user.userId)
                                if (user != null) {
                                    // The preferences are written before the user is saved and
                                    // before finish, so they already hold the user's keys when the
                                    // calling screen receives the result.
                                    preferencesStore.setActiveSiteZuid(user.siteZuid)
                                    preferencesStore.setActiveReservationKey(user.reservationZuid)
                                    preferencesStore.setReservationSharedKey(user.reservationShared)
                                    // copy keeps all other stored fields and changes only signedIn
                                    // to true and authProvider to EMAIL.
                                    viewModel.saveUser(user.copy(signedIn = true, authProvider = AuthProvider.EMAIL))
                                    // The result must be set before finish for the caller to
                                    // receive RESULT_OK.
                                    setResult(RESULT_OK)
                                    finish()
                                } else {
                                    // No stored user for this id yet: load it from the signed-in user's attributes
                                    Amplify.Auth.fetchUserAttributes(
                                        SignInSuccessConsumer(this@AuthenticationActivity, signedInState),
                                        SignInFailureConsumer(this@AuthenticationActivity)
                                    )
                                }
                            }
                        } else if (signedInState.step == AuthenticatorStep.Error) {
                            // The constant key makes this effect run once while the error branch
                            // stays composed. The toast is launched in a separate Main-thread
                            // scope, which is not cancelled when the composition goes away.
                            LaunchedEffect(true) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // The message text comes from Remote Config under
                                    // sign_in_error_description; if that key has no value,
                                    // getString returns an empty string and the toast is blank.
                                    val value = Firebase.remoteConfig.getString("sign_in_error_description")
                                    Toast.makeText(this@AuthenticationActivity, value, Toast.LENGTH_SHORT).show()
                                }
                            }
                            // These calls run during composition of the error branch, not inside
                            // the effect, so the caller receives RESULT_CANCELED as soon as this
                            // branch composes.
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
