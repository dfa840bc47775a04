/*
 * Hosts a payment step of guest registration. On first creation it shows a FolioFragment, and it
 * adds a PaymentFragment when the view model reports that verification is required. Both view
 * model properties come from viewModel<CheckInViewModel2>(). Dismiss, back and finish events all
 * lead to the navigator's openTellaNo. Colours and the title are read from remote config, and
 * every back action goes through handleBackNavigation.
 */
package com.dortanex.mobile.apps.guestregistration.coordinator

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import base.PaymentHost
import callbacks.CheckInCallbacks
import app.checkin4.CheckInViewModel2
import app.checkout.FolioFragment
import app.checkout.PaymentFragment
import app.checkout2.CheckoutViewModel
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.binding.ToolbarTextPanelBinding
import app.contract.ScreenViewModel
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openTellaNo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.checkin.util.addFragment
import app.checkin.util.applyBackActionAccessibility
import app.checkin.util.observe
import app.checkin.util.replaceFragment
import app.checkin.util.tintToolbarNavigationIcon

class RegistrationPaymentActivity : PaymentHost() {

    private lateinit var binding: ToolbarTextPanelBinding

    private val lazyDependency: AppNavigator by inject()

    /**
     * Typed as ScreenViewModel to satisfy the host contract, while paymentViewModel exposes the
     * same view model class through CheckInCallbacks.
     */
    override val coordinatorViewModel: ScreenViewModel by viewModel<CheckInViewModel2>()

    val paymentViewModel: CheckInCallbacks by viewModel<CheckInViewModel2>()

    override fun createViewModel() = paymentViewModel

    /**
     * Logs a payment skip on every back action before navigating. On API 33 and above it defers to
     * onBackPressedDispatcher. Below that, it pops when the top fragment is a PaymentFragment and
     * finishes for a CheckoutViewModel. Otherwise it casts to CheckInViewModel2 and calls goBack.
     */
    private fun handleBackNavigation() {
        paymentViewModel.trackPaymentSkip()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            val fragments = supportFragmentManager.fragments
            val lastFragment = fragments.lastOrNull()
            if (lastFragment is PaymentFragment) {
                popFragmentBackStack()
            } else if (paymentViewModel is CheckoutViewModel) {
                finish()
            } else {
                (paymentViewModel as CheckInViewModel2).goBack()
            }
        }
    }

    /**
     * Super is not called, so the default finish never runs and all handling stays in
     * handleBackNavigation.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        binding = ToolbarTextPanelBinding.inflate(inflater)
        setContentView(binding.root)
        window?.apply {
            // parseColor throws if the fetched value is not a colour string such as #RRGGBB, which
            // makes onCreate fail.
            statusBarColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.hide()
        supportActionBar?.applyBackActionAccessibility()
        binding.toolbar.setNavigationOnClickListener { handleBackNavigation() }
        binding.toolbar.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("topBarBackground")))
        binding.root.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
        tintToolbarNavigationIcon(Firebase.remoteConfig.getString("topBarItem"))

        val titleText2 = Firebase.remoteConfig.getString("payment_register_title")
        // The config text holds literal backslash-n pairs. Replacing them turns "Room\\nPayment"
        // into two lines.
        binding.titleTextView.text = titleText2.replace("\\n", "\n")
        binding.titleTextView.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("topBarItem")))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { handleBackNavigation() }
        }
        observe(coordinatorViewModel.dismissEvents) {
            lazyDependency.openTellaNo()
        }
        observe(coordinatorViewModel.backEvents) {
            lazyDependency.openTellaNo()
        }
        observe(paymentViewModel.finishEvent) {
            lazyDependency.openTellaNo()
        }
        observe(paymentViewModel.verificationRequiredEvent) {
            val fragment = PaymentFragment()
            addFragment(fragment, true)
        }
        // The !! throws if a null loader value is emitted.
        observe(paymentViewModel.loaderEvent) {
            showLoader(it!!)
        }
        observe(coordinatorViewModel.chatStates) {
            showInfoCard(it!!)
        }
        // After recreation the fragment manager restores existing fragments, so replacing again
        // would stack a second FolioFragment.
        if (savedInstanceState != null) {
            return
        }
        val folioFragment = FolioFragment()
        replaceFragment(folioFragment, addToBackStack = false)
    }
}
