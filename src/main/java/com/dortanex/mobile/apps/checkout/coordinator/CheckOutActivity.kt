/*
 * Runs the checkout screen: it sets up a toolbar styled from remote config and shows a folio
 * screen first. It swaps in a payment screen when the view model asks for verification. Both view
 * model properties ask Koin for CheckoutViewModel and expose it as two different interfaces. One
 * drives loading and verification, and the other drives info cards and closing. Back presses,
 * toolbar clicks and predictive back gestures all end up in navigateBack.
 */
package com.dortanex.mobile.apps.checkout.coordinator

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import callbacks.CheckInCallbacks
import app.checkout.FolioFragment
import app.checkout.PaymentFragment
import app.checkout.listeners.CheckOutBackListener
import app.checkout.listeners.CheckOutClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.binding.TextToolbarBinding
import base.PaymentHost
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.contract.ScreenViewModel
import app.offers.card.RemoteTextStyler
import app.checkin.util.addFragment
import app.checkin.util.applyBackActionAccessibility
import app.checkin.util.observe as observeFlow
import app.checkin.util.tintToolbarNavigationIcon
import app.checkout2.CheckoutViewModel

internal class CheckOutActivity : PaymentHost() {

    private val viewModel: ScreenViewModel by viewModel<CheckoutViewModel>()
    private val checkInCallbacks: CheckInCallbacks by viewModel<CheckoutViewModel>()
    private lateinit var binding: TextToolbarBinding

    override fun createViewModel(): CheckInCallbacks = checkInCallbacks

    override val coordinatorViewModel: ScreenViewModel get() = viewModel

    /**
     * Records a payment skip before every back navigation. API 33 and higher then go through the
     * back dispatcher, and older versions go through performBack from PaymentHost.
     */
    fun navigateBack() {
        checkInCallbacks.trackPaymentSkip()
        if (Build.VERSION.SDK_INT >= 33) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            performBack()
        }
    }

    /**
     * Super is left out so that every legacy back press goes through navigateBack and its skip
     * tracking.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TextToolbarBinding
            .inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The bar is hidden, but the accessibility setup below still runs on it.
        supportActionBar?.hide()
        supportActionBar?.let {
            it.applyBackActionAccessibility()
        }
        binding.toolbar.setNavigationOnClickListener(CheckOutClickListener(this))

        // Color.parseColor throws IllegalArgumentException if the remote value is not a valid
        // colour string, so a missing or malformed config value crashes onCreate.
        binding.toolbar.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString(
                    "topBarBackground"
                )
            )
        )


        // Uses the same key as the toolbar so the status bar and toolbar colours match.
        window?.statusBarColor = Color.parseColor(
            Firebase.remoteConfig.getString(
                "topBarBackground"
            )
        )

        tintToolbarNavigationIcon(Firebase.remoteConfig.getString("topBarItem"))

        // Predictive back gestures go through the same back handling as the toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                CheckOutBackListener(this)
            )
        }

        binding.titleTextView.text = Firebase.remoteConfig.getString("payment_folio_checkout_heading")
        RemoteTextStyler.applyColor(Firebase, "topBarItem", binding.titleTextView)

        // Runs only on the first creation, because after recreation the restored fragments would
        // otherwise get a second folio screen.
        if (savedInstanceState == null) {
                addFragment(FolioFragment(), false)
        }

        observeFlow(
            this,
            checkInCallbacks.loaderEvent,
            this::showLoader
        )

        // Unlike the initial folio screen, the payment screen is added with the flag set to true.
        observeFlow(
            this,
            checkInCallbacks.verificationRequiredEvent
        ) { addFragment(PaymentFragment(), true) }

        // The !! throws if the flow emits null.
        observeFlow(
            this,
            viewModel.chatStates
        ) { infocard -> showInfoCard(infocard!!) }

        // Dismiss and back events both close the activity with its exit transition.
        observeFlow(
            this,
            viewModel.dismissEvents
        ) { _ -> finishAfterTransition() }

        observeFlow(
            this,
            viewModel.backEvents
        ) { _ -> finishAfterTransition() }
    }
}
