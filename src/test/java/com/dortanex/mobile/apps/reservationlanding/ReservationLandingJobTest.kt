package com.dortanex.mobile.apps.reservationlanding

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PreferencesStore
import app.navigation.AppNavigator
import app.checkin2.KeyStay
import app.repository.KeyRepository
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Reservation landing: the found reservation is listed and, once chosen, stored; the next screen follows its state.
@RunWith(RobolectricTestRunner::class)
class ReservationLandingJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun wait(until: () -> Boolean) {
        repeat(300) {
            if (until()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Opens the landing the way a find link (or [link]) does: the splash searches the backend and starts it for the match. */
    private fun landing(vararg config: Pair<String, String>,
                        link: String = "https://guest.example.com/app?action=find&site=site-1&lastname=Lovelace&bookingReference=BK-77"): ReservationLandingActivity {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start(), *config))
        Firebase.remoteConfig.fetchAndActivate()
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        var next: Intent? = null
        wait { next = shadowOf(splash).nextStartedActivity; next != null }
        return Robolectric.buildActivity(ReservationLandingActivity::class.java, next).setup().get()
    }

    private fun next(activity: ReservationLandingActivity): Intent? {
        var next: Intent? = null
        wait { next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next
    }

    // The found reservation is listed, its additional guest on a row of its own; accepting the terms stores it as the
    // active reservation and a stay before its check-in goes on to the guest registration.
    @Test
    fun theFoundReservationShowsAndAcceptingItsTermsStoresItAndOpensGuestRegistration() {
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-22T11:00:00Z")
            .add("additional_guests", JsonParser.parseString("""[{"name":"Bob Lovelace"}]"""))
        val activity = landing("showTerms" to "1")
        val list = activity.findViewById<RecyclerView>(R.id.reservation_list)
        wait { list.adapter != null }
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(true, texts(activity.window.decorView).any { it.startsWith("Ada Lovelace") })

        activity.findViewById<View>(R.id.checkInButton).performClick()
        var terms: DialogFragment? = null
        wait { terms = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); terms != null }
        terms!!.dialog!!.findViewById<View>(R.id.positiveButton).performClick()

        assertEquals(GuestRegistrationActivity::class.java.name, next(activity)?.component?.className)
        assertEquals("res-1", GlobalContext.get().get<PreferencesStore>().activeReservationKey)
    }

    // A stay already in house goes straight on to My Stay (the terms card shows only when Remote Config asks for it).
    @Test
    fun anInHouseReservationGoesStraightToMyStay() {
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-01-10T14:00:00Z", "2099-12-22T11:00:00Z", "INHOUSE")
        val activity = landing()
        wait { activity.findViewById<View>(R.id.checkInButton) != null }
        activity.findViewById<View>(R.id.checkInButton).performClick()

        assertEquals(TellaNoActivity::class.java.name, next(activity)?.component?.className)
    }

    // With the key app on, an in-house stay not yet checked in is checked in on the backend as the landing opens.
    @Test
    fun withTheKeyAppAnInHouseStayIsCheckedInOnTheBackend() {
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-01-10T14:00:00Z", "2099-12-22T11:00:00Z")
        val activity = landing("keyApp" to "true")

        assertEquals(TellaNoActivity::class.java.name, next(activity)?.component?.className)
        assertEquals("INHOUSE", backend.reservationState("res-1"))
    }

    // A shared stay opened from its share link: going to it claims it with the link's token, stores it checked in
    // and syncs its key from the backend into the key store.
    @Test
    fun goingToASharedStayClaimsItAndSyncsItsKey() {
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-01-10T14:00:00Z", "2099-12-22T11:00:00Z", "INHOUSE", "t-1")
        backend.addKey("key-1", "res-1", "KEY_SALTO", "101")
        val activity = landing(link = "https://guest.example.com/app?action=share&reservation=res-1&token=t-1")
        wait { activity.findViewById<View>(R.id.checkInButton) != null }
        activity.findViewById<View>(R.id.checkInButton).performClick()

        assertEquals(TellaNoActivity::class.java.name, next(activity)?.component?.className)
        var key: String? = null
        wait { key = KeyStay.pumped { GlobalContext.get().get<KeyRepository>().getKeyForReservation("res-1") }?.zuid; key != null }
        assertEquals("key-1", key)
    }

    // Demo mode: a link to the demo reservation opens it from the bundled files, without the server; once it
    // is chosen, My Stay shows the demo stay and the room-key tab its key.
    @Test
    fun theDemoReservationOpensFromItsLinkAndMyStayShowsItsKey() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        val link = Uri.parse("https://guest.page.link/?link=" + Uri.encode("https://guest.example.com/app?id=2983956637da6c2033430c84deda1c20"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        var intent: Intent? = null
        wait { intent = shadowOf(splash).nextStartedActivity; intent != null }
        val activity = Robolectric.buildActivity(ReservationLandingActivity::class.java, intent).setup().get()
        wait { texts(activity.window.decorView).any { it.startsWith("Demo Demo") } }
        assertEquals(true, texts(activity.window.decorView).any { it.startsWith("Demo Demo") })
        activity.findViewById<View>(R.id.checkInButton).performClick()
        assertEquals(GuestRegistrationActivity::class.java.name, next(activity)?.component?.className)

        GlobalContext.get().get<AppNavigator>().startTellaNo(newTask = false)
        val screen = Robolectric.buildActivity(TellaNoActivity::class.java, next(activity)).setup()
        wait { "Hotel Seaside" in texts(screen.get().window.decorView) }
        screen.get().binding.bottomNavigation.selectedItemId = R.id.nav_room_key
        wait { "room 101" in texts(screen.get().window.decorView) }
        assertEquals(true, "room 101" in texts(screen.get().window.decorView))
        screen.pause()
    }
}
