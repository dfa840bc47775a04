/*
 * Hosts the reservation details screen. onCreate inflates a toolbar-only layout and colors the
 * status bar and toolbar from remote config strings. It wires back navigation and adds the details
 * fragment only on first creation. It then watches the view model's backEvent and opens chat
 * through the navigator, while a plain back press just finishes the activity.
 */
package com.dortanex.mobile.apps.reservationdetails.coordinator

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import app.offers.card.RemoteTextStyler
import app.auth.ui.SwitchingClickListener
import app.binding.ToolbarOnlyBinding
import app.cardloader.DialogActivity
import app.checkin.util.addFragment
import app.checkin.util.applyBackActionAccessibility
import app.checkin.util.tintToolbarNavigationIcon
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openChat
import app.reservation.details.ReservationDetailsFragment
import app.navigation2.BackCallbackRegistry
import app.reservation.listeners.ReservationDetailsBackListener
import app.reservationdetails.ReservationDetailsViewModel
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReservationDetailsActivity : DialogActivity() {

    /**
     * Resolved from Koin on first use only, which happens when backEvent fires; SYNCHRONIZED makes
     * concurrent first reads share one instance.
     */
    private val appService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppNavigator>()
    }

    /**
     * NONE skips locking; the first read is the observe call at the end of onCreate.
     */
    private val viewModel: ReservationDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolbarOnlyBinding

    /**
     * Finishing without calling super means OnBackPressedDispatcher callbacks are not run on this
     * path.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarOnlyBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val window = this.window
        // parseColor throws IllegalArgumentException when the remote value is not a color it can
        // parse, so a bad config value fails onCreate here.
        window?.statusBarColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))

        setSupportActionBar(binding.toolbar)
        // The action bar is hidden, so the heading is shown by the toolbar's own toolbarTitle view
        // below.
        supportActionBar?.hide()
        supportActionBar?.applyBackActionAccessibility()

        val textTitle = binding.toolbar.findViewById<TextView>(R.id.toolbarTitle)
        textTitle.text = Firebase.remoteConfig.getString("more_details_heading")
        textTitle.contentDescription = Firebase.remoteConfig.getString("reservation_details_title_accessibility")
        RemoteTextStyler.applyColor(
            Firebase,
            "topBarItem",
            textTitle
        )

        binding.toolbar.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("topBarBackground")
            )
        )
        binding.toolbar.setNavigationOnClickListener(SwitchingClickListener(this, 1))
        val tintColor = Firebase.remoteConfig.getString("topBarItem")
        tintToolbarNavigationIcon(tintColor)

        // On API 33 and later, back is delivered through onBackInvokedDispatcher, so the listener
        // is registered there alongside the onBackPressed override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackCallbackRegistry.registerBackCallback(
                onBackInvokedDispatcher,
                ReservationDetailsBackListener(this)
            )
        }

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would show it twice.
        if (savedInstanceState == null) {
            addFragment(ReservationDetailsFragment())
        }

        // Every backEvent emission opens chat; the observer is bound to this activity's lifecycle.
        viewModel.backEvent.observe(this) {
            appService.openChat()
        }
    }
}
