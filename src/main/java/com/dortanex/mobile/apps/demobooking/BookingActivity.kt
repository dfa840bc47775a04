/*
 * Hosts the booking flow in a bare frame layout, with BookingFragment as the starting screen. The
 * view model's events open a credentials dialog or close the activity.
 */
package com.dortanex.mobile.apps.demobooking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.booking.BookingFragment
import app.booking.CredentialsFragment
import app.booking.LoginViewModel
import app.booking.ReservationLandingViewModel
import app.binding.FrameLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.checkin.util.addFragment
import app.checkin.util.observe as observeFlow
import app.checkin.util.showDialogFragment

internal class BookingActivity : AppCompatActivity() {

    /**
     * The property is typed as LoginViewModel, but Koin builds a ReservationLandingViewModel.
     */
    private val viewModel: LoginViewModel by viewModel<ReservationLandingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FrameLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeFlow(
            this,
            viewModel.navigationEvent
        ) {
            // Each navigation event creates a new dialog, shown with an empty tag.
            val credentialsFragment = CredentialsFragment()
            showDialogFragment(credentialsFragment, "")
        }

        observeFlow(
            this,
            viewModel.finishEvent
        ) { finishAfterTransition() }

        // Skipped after recreation because the fragment manager restores the existing screen.
        if (savedInstanceState == null) {
            addFragment(BookingFragment(), false)
        }
    }
}
