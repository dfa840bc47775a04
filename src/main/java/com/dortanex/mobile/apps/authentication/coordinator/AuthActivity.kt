/*
 * Shows the sign-in screen, styled from Firebase remote config values, and wires the terms,
 * policy, Google and email buttons to their listeners. It also registers a back callback on API 33
 * and later. handleSignInResult in the companion takes this activity and a Credential Manager
 * response and accepts only a Google ID token credential. It exchanges that token through the view
 * model, then saves the user as signed in, updating either an existing record or a new one built
 * from sessionStore. On success it returns RESULT_OK and finishes; on failure it hides the
 * progress bar and shows a toast.
 */
package com.dortanex.mobile.apps.authentication.coordinator

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import app.auth.ui.ActivityResultHandler
import app.offers.card.RemoteTextStyler
import app.auth.ui.AuthViewModel
import app.auth.ui.AuthenticationLaunchClickListener
import app.navigation2.BackCallbackRegistry
import app.auth.ui.BackNavigationCallback
import app.auth.ui.GoogleSignInClickListener
import app.auth.ui.SwitchingClickListener
import app.auth.ui.TermsConditionsClickListener
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.binding.ToolbarFormBinding
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferencesStore

class AuthActivity : AppCompatActivity() {

    /**
     * This is a Koin-provided view model; handleSignInResult reaches it through the activity it is
     * given, because that function lives in the companion.
     */
    private val authCoordinator by viewModel<AuthViewModel>()

    /**
     * This is registered as a property initializer, so it exists before the activity starts, as
     * the Activity Result API requires. Its results go to ActivityResultHandler, which is given
     * this activity.
     */
    val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))

    val sessionStore: PreferencesStore by inject()

    /**
     * This is set in onCreate, and handleSignInResult reads progressBar from it, so that function
     * must not run before onCreate.
     */
    internal lateinit var binding: ToolbarFormBinding

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Color.parseColor throws IllegalArgumentException when a remote config string is not a
        // parsable color such as "#RRGGBB", so these color keys need valid defaults or fetched
        // values.
        window?.apply {
            statusBarColor =
                Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
        }
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString(
                    "topBarBackground"
                )
            )
        )
        RemoteTextStyler.applyColor(Firebase, "secondary", binding.titleTextView)
        binding.acceptTermsAndPolicyTextView.text =
            Firebase.remoteConfig.getString("accepting_terms_and_policy_description")
        binding.termsButton.text = Firebase.remoteConfig.getString("terms_and_conditions")
        binding.policyButton.text = Firebase.remoteConfig.getString("privacy_and_policy")
        binding.termsButton.setOnClickListener(
            TermsConditionsClickListener(this)
        )
        binding.policyButton.setOnClickListener(
            SwitchingClickListener(this, 0)
        )
        binding.signInWithGoogleButton.setOnClickListener(
            GoogleSignInClickListener(this)
        )
        binding.signInWithEmailButton.setOnClickListener(
            AuthenticationLaunchClickListener(this)
        )

        // onBackInvokedDispatcher exists only from API 33 (TIRAMISU), so the callback is
        // registered only on those versions; older ones go through onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackCallbackRegistry.registerBackCallback(onBackInvokedDispatcher, BackNavigationCallback(this, 0))
        }
    }

    companion object {

        /**
         * Handles the credential returned for a Google sign-in on the given activity. Every
         * failure path hides the progress bar, shows the sign_in_error_description text and leaves
         * the activity open without a result.
         */
        fun handleSignInResult(singleton: AuthActivity, response: GetCredentialResponse) {

            val credentialResult = response.credential

            when (credentialResult) {
                is CustomCredential -> {
                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credentialResult.data)
                    val type = credentialResult.type
                    if (type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        val coordinator = singleton.authCoordinator
                        // A null token from the view model counts as a failed sign-in and stops
                        // here.
                        val token1 = coordinator.findToken(
                            googleIdTokenCredential.idToken,
                            AuthProvider.GOOGLE
                        )
                        if (token1 == null) {
                            singleton.binding.progressBar.visibility =
                                View.GONE
                            Toast.makeText(
                                singleton,
                                Firebase.remoteConfig.getString("sign_in_error_description"),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        // For an existing record, the user's stored site, reservation and shared
                        // values are copied into sessionStore. The record is then saved again,
                        // marked signed in with Google as its provider.
                        val user = coordinator.findUser(token1)
                        if (user != null) {
                            singleton.sessionStore.setActiveSiteZuid(user.siteZuid)
                            singleton.sessionStore.setActiveReservationKey(user.reservationZuid)
                            singleton.sessionStore.setReservationSharedKey(user.reservationShared)
                            coordinator.saveUser(
                                user.copy(
                                    signedIn = true,
                                    authProvider = AuthProvider.GOOGLE
                                )
                            )
                        } else {
                            val i = coordinator.getCurrentUser()
                            val isInitialSignIn =
                                if (i != null) i.email == googleIdTokenCredential.id else true
                            // If sessionStore has no active values, the new user gets empty
                            // strings and false instead.
                            val siteZuid =
                                singleton.sessionStore.activeSiteZuid
                                    ?: ""
                            val reservationZuid =
                                singleton.sessionStore.activeReservationKey ?: ""
                            val reservationShared =
                                singleton.sessionStore.preferences.getBoolean("reservationSharedKey", false)
                            val user1 = AuthUser(
                                token1,
                                token1,
                                googleIdTokenCredential.id,
                                isInitialSignIn,
                                true,
                                siteZuid,
                                reservationZuid,
                                reservationShared,
                                AuthProvider.GOOGLE
                            )
                            coordinator.saveUser(user1)
                        }
                        // The result is set before finish so that the launching screen receives
                        // RESULT_OK.
                        singleton.setResult(RESULT_OK)
                        singleton.finish()
                    } else {
                        // This branch is reached for a CustomCredential whose type is not a Google
                        // ID token.
                        singleton.binding.progressBar.visibility = View.GONE
                        Toast.makeText(
                            singleton,
                            Firebase.remoteConfig.getString("sign_in_error_description"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                else -> {
                    // Any non-custom credential, such as a password or passkey, is rejected the
                    // same way.
                    singleton.binding.progressBar.visibility = View.GONE
                    Toast.makeText(
                        singleton,
                        Firebase.remoteConfig.getString("sign_in_error_description"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
