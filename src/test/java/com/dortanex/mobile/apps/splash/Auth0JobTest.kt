/*
 * Runs the Auth0 path end to end. With the Auth0 login flag set, the splash opens the Lock screen,
 * and a filled-in email and password sign the user in. The still-running splash then goes on to My
 * Stay. From My Stay's More tab, sign-out goes through Auth0's browser logout, which the test
 * completes by handing WebAuthProvider the callback the browser would deliver. The app then marks
 * the user signed out, finishes My Stay and starts the splash.
 */
package com.dortanex.mobile.apps.splash

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import app.account.MoreOptionsFragment
import app.prefs.PreferencesStore
import backend.Backend
import com.auth0.android.lock.LockActivity
import com.auth0.android.provider.WebAuthProvider
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Auth0 sign-in and sign-out: with useAuth0Login the splash opens the Lock; signed in, it goes on to My Stay,
// whose More tab signs out through Auth0's logout and returns to the splash.
@RunWith(RobolectricTestRunner::class)
class Auth0JobTest {
    private val backend = Backend()
    /**
     * A getter, so each use reads Robolectric's application for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * Advances the main looper before each look and checks only the activities this one started.
     * After 300 rounds it gives up with null instead of failing.
     */
    private fun next(from: Activity): Intent? {
        repeat(300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Returns every view of the type under view: the view itself first, then its children depth
     * first. This order fixes which field is fields[0] below.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun theLockSignsInTheSplashGoesOnAndSignOutReturnsToTheSplash() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start(), "useAuth0LoginProduction" to "true"))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // a browser for Auth0's logout page
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        // Registers an activity that answers VIEW intents for http and https, so the logout's
        // browser intent resolves to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val lockIntent = next(splash)!!
        assertEquals(LockActivity::class.java.name, lockIntent.component?.className)
        val lock = Robolectric.buildActivity(LockActivity::class.java, lockIntent).setup().get()
        // The first text field takes the email and the second the password, by their order in the
        // Lock's view tree.
        val fields = views(lock.window.decorView, EditText::class.java)
        fields[0].setText("guest@example.com")
        fields[1].setText("secret-1")
        // single also asserts that the Lock shows exactly one button.
        views(lock.window.decorView, Button::class.java).single().performClick()

        // The splash, not the Lock, starts My Stay once sign-in completes.
        val myStayIntent = next(splash)!!
        assertEquals(TellaNoActivity::class.java.name, myStayIntent.component?.className)
        // The default here is false, so true proves that sign-in wrote the flag.
        assertTrue(GlobalContext.get().get<PreferencesStore>().preferences.getBoolean("signedIn", false))

        val myStay = Robolectric.buildActivity(TellaNoActivity::class.java, myStayIntent).setup().get()
        myStay.binding.bottomNavigation.selectedItemId = R.id.nav_more
        ShadowLooper.idleMainLooper()
        myStay.supportFragmentManager.fragments.filterIsInstance<MoreOptionsFragment>().single().binding!!.signOutButton.performClick()
        ShadowLooper.idleMainLooper()
        // the browser's logout page redirects back to the app's scheme
        WebAuthProvider.resume(Intent().setData(Uri.parse("demo://${app.getString(R.string.com_auth0_domain)}/android/${app.packageName}/callback")))
        ShadowLooper.idleMainLooper()

        // Read from the application's queue, where the splash started by sign-out lands.
        val back = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, back.component?.className)
        // The default here is true, so false proves that sign-out wrote the flag rather than
        // leaving it unset.
        assertFalse(GlobalContext.get().get<PreferencesStore>().preferences.getBoolean("signedIn", true))
        assertTrue(myStay.isFinishing)
    }
}
