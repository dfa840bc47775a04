package com.dortanex.mobile.apps.tellano

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.browser.customtabs.CustomTabsService
import app.account.MoreOptionsFragment
import app.datalayer.AuthUserCoroutineStore
import app.navigation.AppNavigator
import app.prefs.PreferencesStore
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import db.AuthProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

// Sign out and delete account (job 7): from the More tab of My Stay with sign-in required.
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    private val backend = Backend()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val root = backend.start()
        System.setProperty("authapi.server", root)
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root, "useLogin" to "true"))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    }

    @After
    fun tearDown() {
        System.clearProperty("authapi.server")
        backend.stop()
        stopKoin()
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** A Google user known to the auth API, signed in with a stored reservation; My Stay opened on its More tab. */
    private fun openMore(): MoreOptionsFragment {
        val id = backend.appUsers.getOrPut("ada@example.com") { "user-1" }
        val koin = GlobalContext.get()
        runBlocking(Dispatchers.IO) {
            koin.get<AuthUserCoroutineStore>().insertAuthUser(
                AuthUser(id, id, "ada@example.com", true, true, "site-1", "r-1", false, AuthProvider.GOOGLE))
        }
        koin.get<PreferencesStore>().setActiveReservationKey("r-1")
        val navigator = koin.get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        val activity = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_more
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MoreOptionsFragment>().single()
    }

    private fun assertBackAtTheSplashSignedOut(koinBefore: Any) {
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNotSame(koinBefore, GlobalContext.get())
        val prefs = GlobalContext.get().get<PreferencesStore>()
        assertEquals("", prefs.activeReservationKey)
        assertFalse(prefs.preferences.getBoolean("signedIn", true))
    }

    @Test
    fun deleteAccountConfirmedDeletesTheUserOnTheServerAndRestartsAtTheSplash() {
        val more = openMore()
        val koinBefore = GlobalContext.get()
        more.binding!!.deleteAccountLayout.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(backend.appUsers.isEmpty())
        assertBackAtTheSplashSignedOut(koinBefore)
    }

    @Test
    fun signOutClearsTheSessionAndRestartsAtTheSplash() {
        val more = openMore()
        val koinBefore = GlobalContext.get()
        more.binding!!.signOutButton.performClick()
        idle()

        assertEquals(mapOf("ada@example.com" to "user-1"), backend.appUsers)
        assertBackAtTheSplashSignedOut(koinBefore)
    }
}
