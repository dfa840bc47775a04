/*
 * Hosts the reservation landing screen. onCreate colors the bars from remote config and copies the
 * reservation ids and token extras into CheckInViewModel. Unless a Koin boolean qualified "keyApp"
 * is true or state is being restored, it adds the landing fragment, configured by whether a deep
 * link opened the screen, and starts loading reservations. Six view-model flows are then
 * collected, each by an observer given this activity, and those observers drive the screen's
 * reactions. Back handling ends in clearExtrasAndFinish, which strips the three extras from the
 * intent.
 */
package com.dortanex.mobile.apps.reservationlanding.coordinator

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.view.ViewCompat
import app.offers.card.RemoteTextStyler
import app.binding.TextToolbarHeaderBinding
import app.cardloader.DialogActivity
import app.checkin.CheckInViewModel
import app.checkin.ReservationListLoader
import app.checkin.util.addFragment
import app.checkin.util.collectFlow
import app.navigation.AppNavigator
import app.navigation2.BackCallbackRegistry
import app.prefs.AccessibilityDelegate
import reservation.state.ReservationLandingProgressBarModel
import app.reservationlanding.CheckinCardEventsObserver
import app.reservationlanding.LoadingCardEventsObserver
import app.reservationlanding.LoadingEventsObserver
import app.reservationlanding.NavigationEventsObserver
import app.reservationlanding.RefreshEventsObserver
import app.reservationlanding.ReservationLandingBackListener
import app.reservationlanding.ReservationLandingNavigationClickListener
import app.reservationlanding.TermsCardEventsObserver
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import reservation.landing.ReservationLandingFragment

class ReservationLandingActivity : DialogActivity(), AndroidScopeComponent {

    private companion object {
        const val KEY_APP_QUALIFIER = "keyApp"
    }

    lateinit var binding: TextToolbarHeaderBinding

    /**
     * Resolved lazily from Koin; internal visibility lets code in the same module read it.
     */
    internal val appService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppNavigator>()
    }

    /**
     * When this Koin boolean is true, onCreate adds no fragment and starts no load.
     */
    private val hasKeyApp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Boolean>(qualifier = named(KEY_APP_QUALIFIER))
    }

    /**
     * activityScope ties this Koin scope to the activity's lifecycle.
     */
    override val scope: Scope by activityScope()

    val viewModel: CheckInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Empty override, so nothing extra runs when the scope closes.
     */
    override fun onCloseScope() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TextToolbarHeaderBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val window = this.window

        // parseColor throws on a value it cannot parse, failing onCreate.
        window?.statusBarColor = Color.parseColor(
            Firebase.remoteConfig.getString(
                "topBarBackground"
            )
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackCallbackRegistry.registerBackCallback(
                onBackInvokedDispatcher,
                ReservationLandingBackListener(this)
            )
        }

        RemoteTextStyler.applyColor(Firebase, "topBarItem", binding.titleTextView)
        ViewCompat.setAccessibilityDelegate(binding.titleTextView, AccessibilityDelegate())
        // An absent extra gives an empty array, which skips the progress state and the load below.
        viewModel.zuids = intent.getStringArrayExtra("reservationIdKey") ?: arrayOf()
        // This stays null when the extra is absent.
        viewModel.roomNumber = intent.getStringExtra("sharedTokenKey")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.hide()



        // Initialize the other views and set up views
        binding.toolbar.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("topBarBackground")
            )
        )

        binding.toolbar.setNavigationOnClickListener(ReservationLandingNavigationClickListener(this))

        // Manage fragment loading
        if (!hasKeyApp && savedInstanceState == null) {
            // Defaults to false. A deep-link launch gives canGoBack=false and canSkip=true, and
            // any other launch gives the reverse.
            val foundViaDeepLink = intent.getBooleanExtra("foundViaDeeplink", false)
            val fragment = ReservationLandingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("canGoBack", !foundViaDeepLink)
                    putBoolean("canSkip", foundViaDeepLink)
                }
            }

            addFragment(fragment, false)

            // Show the progress state and start loading when reservation ids were passed in
            val landingViewModel = viewModel
            if (landingViewModel.zuids.isNotEmpty()) {
                // termsState is set to the progress model before the loader is launched, so it
                // holds that model while loading runs.
                landingViewModel.termsState.setValue(ReservationLandingProgressBarModel(true, -1))
                // The load runs inside the view model's launch, off the onCreate call itself.
                landingViewModel.launch {
                    ReservationListLoader(landingViewModel).load()
                }
            }
        }


        // These collections run on every creation, including restores, unlike the fragment and
        // load block above.
        collectFlow(this, viewModel.getViewModelStore(), NavigationEventsObserver(this))
        collectFlow(this, viewModel.refreshEvents, RefreshEventsObserver(this))
        collectFlow(this, viewModel.termsCardEvents, TermsCardEventsObserver(this))
        collectFlow(this, viewModel.loadingEvents, LoadingEventsObserver(this))
        collectFlow(this, viewModel.checkinCardEvents, CheckinCardEventsObserver(this))
        collectFlow(this, viewModel.loadingCardEvents, LoadingCardEventsObserver(this))
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Legacy back presses go through the same path as clearExtrasAndFinish.
        clearExtrasAndFinish()
    }

    /**
     * Delegates to the dispatcher on API 33 and later, otherwise to super.onBackPressed. The
     * extras are removed only after that call.
     */
    fun clearExtrasAndFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            super.onBackPressed()
        }
        // Once removed, a later onCreate reading this intent gets an empty id array, a null token
        // and a false deep-link flag.
        intent.removeExtra("reservationIdKey")
        intent.removeExtra("sharedTokenKey")
        intent.removeExtra("foundViaDeeplink")
    }
}
