/*
 * Exercises the More tab's sign-out and account deletion with sign-in required, against a local
 * backend that also serves the auth API. Each test inserts a signed-in user and an active
 * reservation through the app's Koin container, then opens My Stay on the More tab. After acting,
 * it checks both the record held by the backend or the user pool and the app's session. A
 * completed sign-out or deletion is expected to clear the stored session, rebuild the global Koin
 * container and restart the splash in a cleared task.
 */
package com.dortanex.mobile.apps.tellano

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.browser.customtabs.CustomTabsService
import app.account.MoreOptionsFragment
import app.datalayer.AuthUserCoroutineStore
import app.navigation.AppNavigator
import app.prefs.PreferencesStore
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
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
import org.robolectric.shadows.ShadowToast

// Sign out and delete account: from the More tab of My Stay with sign-in required.
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    private val backend = Backend()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val root = backend.start()
        // Points the auth API client at the local backend. tearDown clears the property so later
        // tests in the same JVM do not inherit it.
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

    /**
     * Drains the main looper twenty times with short sleeps between, so results posted from
     * background coroutines reach the screen.
     */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /**
     * A Google user with the given id in its first two fields and r-1 as its reservation, matching
     * the active key that openMore sets.
     */
    private fun googleUser(id: String) = AuthUser(id, id, "ada@example.com", true, true, "site-1", "r-1", false, AuthProvider.GOOGLE)

    /** The user signed in with a stored reservation; My Stay opened on its More tab. */
    private fun openMore(user: AuthUser): MoreOptionsFragment {
        val koin = GlobalContext.get()
        runBlocking(Dispatchers.IO) { koin.get<AuthUserCoroutineStore>().insertAuthUser(user) }
        koin.get<PreferencesStore>().setActiveReservationKey("r-1")
        val navigator = koin.get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        // The navigator starts My Stay through the application, so the intent is taken from the
        // application's queue and built into an activity.
        val activity = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_more
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MoreOptionsFragment>().single()
    }

    private fun deleteConfirmed(more: MoreOptionsFragment) {
        more.binding!!.deleteAccountLayout.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun assertBackAtTheSplashSignedOut(koinBefore: Any) {
        // Skips any other started intents until the splash's. first throws if the queue runs out
        // without one.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == SplashActivity::class.java.name }
        // The splash must come as a task-clearing start, so My Stay does not remain behind it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A different global Koin instance shows that ending the session rebuilt the container,
        // which is why the preferences are fetched from it afresh.
        assertNotSame(koinBefore, GlobalContext.get())
        val prefs = GlobalContext.get().get<PreferencesStore>()
        assertEquals("", prefs.activeReservationKey)
        assertFalse(prefs.preferences.getBoolean("signedIn", true))
        // the splash's sign-in gate finds nobody signed in
        fun signedInUser() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<AuthUserCoroutineStore>().fetchCurrentAuthUser() }
        // Polls up to 100 times for the user row to disappear, since removal may finish off the
        // main thread after the splash starts.
        repeat(100) { if (signedInUser() != null) Thread.sleep(20) }
        assertNull(signedInUser())
    }

    @Test
    fun deleteAccountConfirmedDeletesTheGoogleUserThroughTheAuthApiAndRestartsAtTheSplash() {
        // getOrPut registers the email with user-1 on the backend and passes that id, so the auth
        // API knows the user being deleted.
        val more = openMore(googleUser(backend.appUsers.getOrPut("ada@example.com") { "user-1" }))
        val koinBefore = GlobalContext.get()
        deleteConfirmed(more)

        assertTrue(backend.appUsers.isEmpty())
        assertBackAtTheSplashSignedOut(koinBefore)
    }

    @Test
    fun anEmailUserIsDeletedFromTheUserPool() {
        // Creates a user-pool account and signs in to learn its pool id, which becomes the stored
        // user's id.
        Amplify.Auth.service.signUp("eve@example.com", "secret-1")
        val poolUser = Amplify.Auth.service.signIn("eve@example.com", "secret-1")
        val more = openMore(AuthUser(poolUser.userId, poolUser.userId, "eve@example.com", true, true, "site-1", "r-1", false, AuthProvider.EMAIL))
        val koinBefore = GlobalContext.get()
        deleteConfirmed(more)

        // Signing in again fails, which shows that the pool account was deleted.
        assertThrows(AuthException::class.java) { Amplify.Auth.service.signIn("eve@example.com", "secret-1") }
        assertBackAtTheSplashSignedOut(koinBefore)
    }

    @Test
    fun aDeletionTheAuthApiRefusesShowsTheErrorAndKeepsTheSession() {
        // The backend has no app user with this id, so the auth API refuses the deletion.
        val more = openMore(googleUser("unknown-user"))
        deleteConfirmed(more)

        assertEquals(Firebase.remoteConfig.getString("delete_account_error_description"), ShadowToast.getTextOfLatestToast())
        // The active reservation is still set, so the refused deletion left the session in place.
        assertEquals("r-1", GlobalContext.get().get<PreferencesStore>().activeReservationKey)
    }

    @Test
    fun signOutClearsTheSessionAndRestartsAtTheSplash() {
        val more = openMore(googleUser(backend.appUsers.getOrPut("ada@example.com") { "user-1" }))
        val koinBefore = GlobalContext.get()
        more.binding!!.signOutButton.performClick()
        idle()

        // Sign-out leaves the backend's user record untouched, unlike deletion.
        assertEquals(mapOf("ada@example.com" to "user-1"), backend.appUsers)
        assertBackAtTheSplashSignedOut(koinBefore)
    }
}
