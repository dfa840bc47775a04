package com.dortanex.mobile.apps.splash

import android.content.Intent
import android.net.Uri
import backend.Backend
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Jobs 2 and 3: the splash routes a cold start (sign-in gate, default screen) and a share link it is opened with.
@RunWith(RobolectricTestRunner::class)
class SplashJobTest {
    private val backend = Backend()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** Starts the splash against the seeded backend and waits (bounded) for the screen it opens. */
    private fun start(link: String? = null, vararg config: Pair<String, String>): Intent? {
        val root = backend.start()
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root, *config))
        Firebase.remoteConfig.fetchAndActivate()
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        repeat(300) {
            ShadowLooper.idleMainLooper()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aColdStartWithNoReservationOpensMyStay() {
        assertEquals(TellaNoActivity::class.java.name, start()?.component?.className)
    }

    @Test
    fun withLoginRequiredAndNoSignedInUserTheSignInChooserOpens() {
        assertEquals(AuthActivity::class.java.name, start(null, "useLogin" to "true")?.component?.className)
    }

    @Test
    fun aShareLinkOpensTheLandingWithTheSharedToken() {
        val next = start("https://guest.example.com/app?action=share&reservation=r-1&token=t-1")!!
        assertEquals(ReservationLandingActivity::class.java.name, next.component?.className)
        assertArrayEquals(arrayOf("r-1"), next.getStringArrayExtra("reservationIdKey"))
        assertEquals("t-1", next.getStringExtra("sharedTokenKey"))
    }
}
