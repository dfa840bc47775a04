/*
 * Drives the sign-in chooser end to end under Robolectric against a local Backend. Each test
 * points the auth API at that server through a system property and turns off the framework
 * credential service. It then taps the Google button and idles the main looper until the result
 * settles. The google.account property is set per test before the click, and leaving it unset is
 * the failure case. Teardown clears both properties, the server and the Koin context so nothing
 * leaks into the next test.
 */
package com.dortanex.mobile.apps.authentication

import android.app.Activity
import app.datalayer.AuthUserCoroutineStore
import backend.Backend
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import db.AuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager

// Sign-in chooser: "Sign in with Google" through Credential Manager, the token exchanged with the auth API,
// the user saved, RESULT_OK. The device has no framework credential service, so Credential Manager asks the
// manifest's provider (the Google sign-in stand-in) for the account's ID token.
@RunWith(RobolectricTestRunner::class)
class AuthJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        // backend.start() returns the server's root, and it is published as authapi.server before
        // any activity is built.
        System.setProperty("authapi.server", backend.start())
        ShadowServiceManager.setServiceAvailability("credential", false)
    }

    @After
    fun tearDown() {
        System.clearProperty("authapi.server")
        System.clearProperty("google.account")
        backend.stop()
        // stopKoin clears the global container, so the next test's application start can register
        // its modules again.
        stopKoin()
    }

    private fun signInWithGoogle(): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.binding.signInWithGoogleButton.performClick()
        // Twenty rounds of idling, each followed by a 10 ms sleep, take about 200 ms in all. This
        // gives the asynchronous sign-in time to post its result back to the main thread; a single
        // idle could return before it does.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        return activity
    }

    @Test
    fun googleSignInSavesTheAccountUnderTheAuthApisIdAndReturnsOk() {
        System.setProperty("google.account", "ada@example.com")
        val activity = signInWithGoogle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val user = runBlocking { GlobalContext.get().get<AuthUserCoroutineStore>().fetchLastAuthUser() }!!
        // The stored identifier is the id the backend assigned to the e-mail address, not the
        // address itself.
        assertEquals(backend.appUsers["ada@example.com"], user.identifier)
        assertEquals("ada@example.com", user.email)
        assertEquals(AuthProvider.GOOGLE, user.authProvider)
        assertTrue(user.signedIn)
    }

    @Test
    fun withNoGoogleAccountTheChooserStaysOpenWithoutAResult() {
        // No google.account property is set here, so the sign-in gets no token and the backend
        // records no user.
        val activity = signInWithGoogle()

        assertFalse(activity.isFinishing)
        assertTrue(backend.appUsers.isEmpty())
    }
}
