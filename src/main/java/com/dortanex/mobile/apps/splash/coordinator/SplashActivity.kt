/*
 * Shows a branded splash screen, then routes the user to the reservation landing screen or the
 * app's default screen in response to events from the view model. Routing events carry reservation
 * ids and an optional shared token, and each one passes through the same sign-in gate: in-app
 * sign-in through AuthActivity, Auth0 Lock, or no sign-in at all. The ids, deeplink flag and token
 * are written to fields before navigating or before sign-in starts. Dynamic links are read from
 * the launch intent once the session is valid, and from every new intent. A successful sign-in
 * stores the "signedIn" preference and calls refresh on the view model again.
 */
package com.dortanex.mobile.apps.splash.coordinator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.ProgressImageBinding
import app.cardloader.DialogActivity
import app.checkin.util.findFragmentByTag
import app.checkin.util.observe
import app.navigation.AppNavigator
import app.prefs.PreferencesStore
import app.sites.SplashActions
import app.sites.SplashViewModel
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.lock.Lock
import com.auth0.android.lock.LockCallback
import com.bumptech.glide.Glide
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class SplashActivity : DialogActivity() {
    internal val authViewModel: SplashActions by viewModel<SplashViewModel>()
    private lateinit var binding: ProgressImageBinding
    private val reservationNavigator: AppNavigator by inject()
    /**
     * Resolved from Koin by the "useLogin" qualifier on first read, so the binding must exist
     * before any routing event arrives.
     */
    private val useLogin: Boolean by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get(named("useLogin")) }
    private val useAuth0Login: Boolean by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get(named("useAuth0Login")) }
    private val settings: PreferencesStore by inject()
    /**
     * These three fields are overwritten by openReservation and startAuth0Lock, and
     * openReservation builds its intent extras from them.
     */
    private var reservationZuids = arrayOf<String>()
    private var foundViaDeeplink = false
    private var sharedToken: String? = null

    /**
     * Registered while the activity is constructed, because the Activity Result API rejects
     * registration once the activity is started; results go to signInResult.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::signInResult)

    /**
     * Stores the routing arguments, then opens either ReservationLandingActivity or the
     * navigator's default screen, depending on openReservationScreen.
     */
    private fun openReservation(
        reservationZuids: Array<String>,
        foundViaDeeplink: Boolean,
        sharedToken: String?,
        openReservationScreen: Boolean
    ) {
        this.reservationZuids = reservationZuids
        this.foundViaDeeplink = foundViaDeeplink
        this.sharedToken = sharedToken
        try {
            if (openReservationScreen) {
                // The intent is built and started from the navigator's context, not from this
                // activity.
                val context = reservationNavigator.context
                val intent = Intent(context, ReservationLandingActivity::class.java)
                intent.putExtra("reservationIdKey", this.reservationZuids)
                intent.putExtra("sharedTokenKey", this.sharedToken)
                intent.putExtra("foundViaDeeplink", this.foundViaDeeplink)
                AppNavigator.run { intent.applyNewTaskFlags(false) }
                context.startActivity(intent)
            } else {
                reservationNavigator.openDefaultScreen()
            }
            // Reached only if navigation threw no ApiException, so the splash leaves the back
            // stack only on success.
            finish()
        } catch (e: ApiException) {
            Toast.makeText(
                this,
                Firebase.remoteConfig.getString("sign_in_error_description"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // parseColor throws on an empty or malformed remote-config value, which is what the
        // fallback catches.
        window?.statusBarColor = try {
            Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
        } catch (e: Exception) {
            Color.parseColor("#FFFFFF") // Default to white if there's an error
        }

        // Error events carry an array of ids and are always treated as found via deep link. For
        // example, with useLogin on and a signed-in user, ["A"] opens the landing screen with
        // reservationIdKey ["A"], a null token and foundViaDeeplink true.
        observe(this, authViewModel.errorEvents) {
            // useLogin is checked before useAuth0Login. When both are false, routing needs no
            // sign-in.
            if (useLogin) {
                val signedIn = authViewModel.authUser?.signedIn ?: false
                if (signedIn) {
                    openReservation(it, true, null, true)
                } else {
                    // The pending route is not stored here, so after a successful sign-in it
                    // depends on refresh producing a new event.
                    signInLauncher.launch(Intent(this, AuthActivity::class.java))
                }
            } else if (useAuth0Login) {
                val signedIn = settings.preferences.getBoolean("signedIn", false)
                if (!signedIn) {
                    startAuth0Lock(it, true, null, true);
                } else {
                    openReservation(it, true, null, true)
                }
            } else {
                openReservation(it, true, null, true)
            }
        }
        // Navigation events carry a pair of id and shared token, which is wrapped in a one-element
        // array with the deeplink flag off.
        observe(this, authViewModel.navigationEvents) {
            if (useLogin) {
                val signedIn = authViewModel.authUser?.signedIn ?: false
                if (signedIn) {
                    openReservation(arrayOf(it.first), false, it.second, true)
                } else {
                    signInLauncher.launch(Intent(this, AuthActivity::class.java))
                }
            } else if (useAuth0Login) {
                val signedIn = settings.preferences.getBoolean("signedIn", false)
                if (!signedIn) {
                    startAuth0Lock(arrayOf(it.first), false, it.second, true);
                } else {
                    openReservation(arrayOf(it.first), false, it.second, true)
                }
            } else {
                openReservation(arrayOf(it.first), false, it.second, true)
            }
        }
        observe(this, authViewModel.finishEvent) {
            // When other activities sit below the splash in the task, it just closes. As task
            // root, it routes with no ids to the default screen.
            if (!isTaskRoot) {
                finish()
            } else {
                if (useLogin) {
                    val signedIn = authViewModel.authUser?.signedIn ?: false
                    if (signedIn) {
                        openReservation(arrayOf(), false, null, false)
                    } else {
                        signInLauncher.launch(Intent(this, AuthActivity::class.java))
                    }
                } else if (useAuth0Login) {
                    val signedIn = settings.preferences.getBoolean("signedIn", false)
                    if (!signedIn) {
                        startAuth0Lock(arrayOf(), false, null, false);
                    } else {
                        openReservation(arrayOf(), false, null, false)
                    }
                } else {
                    openReservation(arrayOf(), false, null, false)

                }
            }
        }
        observe(this, authViewModel.messageEvent) {
            showInfoCard(it)
        }
        observe(this, authViewModel.sessionEvent) {
            // Dismisses a dialog fragment whose tag is the model's hashCode as a string, if one is
            // shown.
            findFragmentByTag(it.model.hashCode().toString())?.let { f ->
                (f as? DialogFragment)?.dismiss()
            }
        }

        observe(this, authViewModel.sessionValidEvent) {
            if (it) {
                // Reads the launch intent's dynamic link only after the view model reports a valid
                // session.
                Firebase.dynamicLinks
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                        var deepLink: Uri? = null
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                            deepLink?.let {
                                val id = it.getQueryParameter("id") ?: ""
                                val sharedToken = it.getQueryParameter("sharedTokenKey")
                                // An empty or missing id opens nothing here.
                                if (id.isNotEmpty()) {
                                    val reservationZuids = arrayOf(id)
                                    openReservation(reservationZuids, true, sharedToken, true)
                                }
                            }
                        }
                        // Links without an id, or no link at all, go to the view model together
                        // with the raw intent data. For example, a link with ?id=42 opens
                        // reservation 42, while ?foo=1 is passed to onDeepLinkReceived.
                        if (deepLink?.getQueryParameter("id").isNullOrEmpty()) authViewModel.onDeepLinkReceived(deepLink ?: intent?.data)
                    }.addOnFailureListener(this) { e -> Log.w("SplashActivity", "getDynamicLink:onFailure", e) }
            }
        }
        // splashData supplies backgroundColor as a colour resource id and the icon source given to
        // Glide.
        with(authViewModel.splashData) {
            try {
                // The fetch is started only below, so this may still read the value active before
                // this launch; an empty or malformed value throws and is ignored.
                binding.progressIndicator.setIndicatorColor(android.graphics.Color.parseColor(Firebase.remoteConfig.getString("linearProgressIndicator")))
            } catch (e: Exception) {
                // Keep the indicator's default colour if the value is empty or malformed.
            }

            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this@SplashActivity, backgroundColor))

            Glide.with(this@SplashActivity)
                .load(iconId)
                .centerCrop()
                .into(binding.iconImage)
        }
        // After a successful fetch-and-activate, it only records a dynamic-link id in
        // reservationZuids and does not navigate.
        val callback = OnCompleteListener<Boolean> { task ->
            if (task.isSuccessful) {
                intent?.let {
                    Firebase.dynamicLinks
                        .getDynamicLink(it)
                        .addOnSuccessListener(this) { pendingDynamicLinkData ->
                            var deepLink: Uri? = null
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.link
                                deepLink?.let {
                                    val id = it.getQueryParameter("id") ?: ""
                                    if (id.isNotEmpty()) {
                                        reservationZuids = arrayOf(id)
                                    }
                                }
                            }
                        }.addOnFailureListener(this) { e -> Log.w("SplashActivity", "getDynamicLink:onFailure", e) }
                }
            }
        }
        // refresh is attached as a separate listener, so it runs whether the fetch succeeded or
        // failed.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(callback)
            .addOnCompleteListener { authViewModel.refresh() }
    }

    override fun onResume() {
        super.onResume()
        // Calls saveToken with the class's simple name on every resume, including returns from
        // sign-in screens.
        authViewModel.saveToken(SplashActivity::class.java.simpleName)
    }

    /**
     * Handles links arriving while the splash is alive, even without a session-valid check. It
     * reads the new intent passed in, and the activity's stored intent is left unchanged.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    deepLink?.let {
                        val id = it.getQueryParameter("id") ?: ""
                        val sharedToken = it.getQueryParameter("sharedTokenKey")
                        if (id.isNotEmpty()) {
                            val reservationZuids = arrayOf(id)
                            openReservation(reservationZuids, true, sharedToken, true)
                        }
                    }
                }
                if (deepLink?.getQueryParameter("id").isNullOrEmpty()) authViewModel.onDeepLinkReceived(deepLink ?: intent.data)
            }.addOnFailureListener(this) { e -> Log.w("SplashActivity", "getDynamicLink:onFailure", e) }
    }

    private fun signInResult(result: ActivityResult) {
        // Only RESULT_OK counts as signed in. Any other code, including a cancel, shows the error
        // toast and leaves the preference unchanged.
        if (Activity.RESULT_OK == result.resultCode) {
            settings.saveBoolean("signedIn", true)
            authViewModel.refresh()
        } else {
            Toast.makeText(
                this,
                Firebase.remoteConfig.getString("sign_in_error_description"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /// AUTH0
    private val authCallback: LockCallback = object : LockCallback {
        override fun onEvent(resultCode: Int, data: Intent) {
            // Only result code 1 is treated as a successful Auth0 sign-in. Any other code shows
            // the same error toast.
            if (1 == resultCode) {
                settings.saveBoolean("signedIn", true)
                authViewModel.refresh()
            }  else {
                Toast.makeText(
                    this@SplashActivity,
                    Firebase.remoteConfig.getString("sign_in_error_description"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Authentication failures show the same remote-config message and do not change the
        // signed-in state.
        override fun onError(error: AuthenticationException) {
            Toast.makeText(
                this@SplashActivity,
                Firebase.remoteConfig.getString("sign_in_error_description"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * Stores the pending route, builds an Auth0 account from the client id and domain string
     * resources, and opens Lock. The audience is the domain's /api/v2/ path over https.
     */
    private fun startAuth0Lock(
        reservationZuids: Array<String>,
        foundViaDeeplink: Boolean,
        sharedToken: String?,
        openReservationScreen: Boolean,
    ) {
        this.reservationZuids = reservationZuids
        this.foundViaDeeplink = foundViaDeeplink
        this.sharedToken = sharedToken

        val clientId = getString(R.string.com_auth0_client_id)
        val domain = getString(R.string.com_auth0_domain)
        val account = Auth0(clientId, domain)

        val native_rs = Lock.newBuilder(account, authCallback)
            .withScheme(getString(R.string.com_auth0_scheme))
            .withAudience(
                "https://${
                    getString(
                        R.string.com_auth0_domain
                    )
                }/api/v2/"
            )
            .build(this)

        // Lock reports back only through authCallback, not through signInLauncher.
        startActivity(native_rs.newIntent(this))
    }
}
