/*
 * Dialog-style screen that hosts SignatureFragment under a toolbar and progress bar whose colors
 * and texts come from Firebase Remote Config. onCreate must inflate and set the binding before
 * styling any view, add the fragment only on a fresh start, then observe the CheckInViewModel.
 * Check-in and check-out signals hand navigation to AppNavigator, info cards go to showInfoCard,
 * and statusLiveData toggles the activity indicator. A back press just finishes the activity.
 */
package com.dortanex.mobile.apps.guestregistration.coordinator

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import app.cardloader.DialogActivity
import app.checkin4.CheckInViewModel
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.binding.GroupProgressBinding
import navigation.BackCallback
import app.navigation2.BackCallbackRegistry
import navigation.ToolbarNavigationListener
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openTellaNo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import signature.SignatureFragment
import app.offers.card.RemoteTextStyler
import app.checkin.util.addFragment
import app.checkin.util.applyBackActionAccessibility
import app.checkin.util.applyStatusBarStyle
import app.checkin.util.observe
import app.checkin.util.tintToolbarNavigationIcon

class RegisterFingertipActivity : DialogActivity() {

    private lateinit var binding: GroupProgressBinding
    private val presenter by inject<AppNavigator>()
    private val viewModel by viewModel<CheckInViewModel>()
    companion object {
        val DEFAULT_FLAG = 0
    }
    /**
     * Skips super so back only finishes this activity; the lint suppression covers the missing
     * super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupProgressBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Color.parseColor throws IllegalArgumentException if the remote value is not a parseable
        // color string.
        binding.toolbar.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("topBarBackground")))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.applyBackActionAccessibility()
        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))

        applyStatusBarStyle(binding, Firebase.remoteConfig.getString("topBarBackground"))

        tintToolbarNavigationIcon(Firebase.remoteConfig.getString("topBarItem"))

        // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackCallbackRegistry.registerBackCallback(onBackInvokedDispatcher, BackCallback(this))
        }

        binding.progressBar.contentDescription = Firebase.remoteConfig.getString("please_wait")
        binding.progressBar.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary"))))
        binding.titleTextView.text = Firebase.remoteConfig.getString("signature_heading")
        RemoteTextStyler.applyColor(Firebase, "topBarItem", binding.titleTextView)

        // A non-null state means the fragment manager restores the fragment itself; adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(SignatureFragment())
        }

        observe(viewModel.checkInSignal) {
            presenter.startTellaNo(true, true)
        }

        observe(viewModel.checkOutSignal) {
            presenter.openTellaNo()
        }

        observe(viewModel.infoCards) {
            showInfoCard(it)
        }

        // True shows the indicator, false hides it.
        observe(viewModel.statusLiveData) {
            binding.activityIndicator.isVisible = it
        }
    }
}
