/*
 * Runs Firebase Remote Config under Robolectric. Before each test the config is reset, a
 * RemoteConfigUpdateListener is added and the XML defaults are set. Each test then calls publish
 * with a template and reads values back, to see whether that template was activated.
 */
package app.remoteconfig

import android.app.Application
import com.dortanex.mobile.apps.R
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The app's start registers this listener and the defaults (DortanexApps.onCreate): a template published while the
// app runs is activated at once only when it changes a sign-in, wallet or minimum-version key.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigUpdateListenerTest {
    private val remoteConfig = Firebase.remoteConfig

    @Before
    fun start() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // reset drops the activated and fetched values and the defaults, so no test sees another's
        // template; the defaults are set again two lines below.
        remoteConfig.reset()
        // Added before any publish, so the listener gets every update the tests make.
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @Test
    fun changedSignInFlagActivatesTheWholeTemplate() {
        // The default is false, so reading true after publish shows the template was activated.
        assertFalse(remoteConfig.getBoolean("useLogin"))
        remoteConfig.publish(mapOf("useLogin" to "true", "welcome_to_title" to "Hello and welcome to"))
        assertTrue(remoteConfig.getBoolean("useLogin"))
        // The greeting changed in the same publish is active too: activation takes the whole
        // template, not just the flag.
        assertEquals("Hello and welcome to", remoteConfig.getString("welcome_to_title"))
    }

    @Test
    fun otherChangesWaitForTheNextActivation() {
        // Read before publishing and compared after: an unchanged value shows a template that
        // touches only this key is not activated.
        val welcome = remoteConfig.getString("welcome_to_title")
        remoteConfig.publish(mapOf("welcome_to_title" to "Hello and welcome to"))
        assertEquals(welcome, remoteConfig.getString("welcome_to_title"))
    }
}
