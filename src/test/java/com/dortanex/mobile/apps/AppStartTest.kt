package com.dortanex.mobile.apps

import android.app.NotificationManager
import android.view.View
import app.navigation.AppNavigator
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the manifest's Application starts Koin, every view model a screen asks for resolves, and the splash shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun applicationStartsKoinResolvesTheScreensViewModelsAndShowsTheSplash() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is DortanexApps)
        val koin = GlobalContext.get()
        listOf(
            AppNavigator::class, app.sites.SplashViewModel::class, app.auth.ui.AuthViewModel::class,
            app.auth.ui.AuthViewModel2::class, app.checkin.CheckInViewModel::class, app.checkin2.CheckInViewModel::class,
            app.checkin2.CheckInViewModel2::class, app.checkin2.TellaNoViewModel::class, app.checkin2.HotelViewModel::class,
            app.checkin2.KeyWalletViewModel::class, app.checkin2.SiteOffersViewModel::class, app.checkin2.SitesViewModel::class,
            app.findreservation.FindReservationViewModel::class, app.checkin4.GuestRegViewModel::class,
            app.checkin4.CheckInViewModel::class, app.checkin4.CheckInViewModel2::class, app.checkout2.CheckoutViewModel::class,
            app.reservationdetails.ReservationDetailsViewModel::class, app.booking.ReservationLandingViewModel::class,
            app.contentcard2.OfferDetailsViewModel::class, chat.ChatViewModel::class,
        ).forEach { type -> koin.get<Any>(type) }
        val channel = application.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("DORTANEX_ACTION_NOTIFICATION_CHANNEL")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val logo = splash.findViewById<View>(R.id.splash_icon)
        assertEquals(View.VISIBLE, logo.visibility)
        assertNotNull(splash.findViewById<View>(R.id.loadingProgressBar))
    }
}
