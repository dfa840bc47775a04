/*
 * Boots the app under Robolectric against a local Backend and checks three start-up effects. Every
 * listed Koin definition must resolve, the action notification channel must exist with high
 * importance, and SplashActivity must show its logo and progress bar. Koin and the backend are
 * global for the run, so tearDown stops both.
 */
package com.dortanex.mobile.apps

import android.app.NotificationManager
import android.view.View
import app.chat.HotelRepository
import app.checkin2.KeyStay
import app.navigation.AppNavigator
import backend.Backend
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.zdk.CachePolicy
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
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

/** The manifest's Application starts Koin, every view model a screen asks for resolves, and the splash shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val backend = Backend()

    @After
    fun tearDown() {
        // Koin allows one started global context at a time, so stopping it lets the next test's
        // application start Koin afresh.
        backend.stop()
        stopKoin()
    }

    @Test
    fun applicationStartsKoinResolvesTheScreensViewModelsAndShowsTheSplash() {
        val application = RuntimeEnvironment.getApplication()
        // Robolectric builds the Application named in the manifest, so this fails if another class
        // is declared there.
        assertTrue(application is DortanexApps)
        // the view models start loading as they are made: the SDK is set up against the backend stand-in
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        // Activating makes the published sdk_root_url readable before the view models below are
        // made.
        Firebase.remoteConfig.fetchAndActivate()
        val koin = GlobalContext.get()
        // Each class is resolved through its KClass; a missing or failing definition throws here
        // and fails the test.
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
        // The channel must already exist; if it is absent, reading its importance throws and fails
        // the test.
        val channel = application.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("DORTANEX_ACTION_NOTIFICATION_CHANNEL")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is inspected.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val logo = splash.findViewById<View>(R.id.splash_icon)
        assertEquals(View.VISIBLE, logo.visibility)
        assertNotNull(splash.findViewById<View>(R.id.loadingProgressBar))
        // their loads end within the test (waiters left on the data source's setup would set the SDK up again in a later test)
        assertTrue(KeyStay.pumped { koin.get<HotelRepository>().fetchSites(CachePolicy.CACHED_ELSE_NETWORKED) }.isSuccess)
    }
}
