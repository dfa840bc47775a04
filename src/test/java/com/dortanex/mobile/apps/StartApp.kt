package com.dortanex.mobile.apps

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start example: runs the app the way its users start it, under Robolectric. Robolectric creates the
 * application named in the manifest; this launches the manifest's launcher activity and prints each screen the
 * app opens (activity and visible texts), following the activities each screen starts.
 *
 *   mvn -B test -Dtest=StartApp
 *   mvn -B test -Dtest=StartApp -Dstart.link='https://guest.example.com/app?action=find&site=..&lastname=..&bookingReference=..'
 *   mvn -B test -Dtest=StartApp -Dstart.taps=signInWithGoogleButton,...
 *
 * start.link opens the launcher with that deep link; start.taps names views (by id) to tap, one after another,
 * on the screen shown at that moment. The backend stand-in runs with a demo site "demo-site" and its reservation
 * "demo-reservation" (last name Guest, booking reference DEMO-1), and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend()
        val root = backend.start()
        backend.addSite("demo-site", "Demo Hotel")
        backend.addReservation("demo-reservation", "demo-site", "DEMO-1", "Ada", "Guest", "2026-01-01T14:00:00Z", "2099-01-02T11:00:00Z")
        listOf("authapi.server", "aliceapi.server").forEach { System.setProperty(it, root) }
        System.setProperty("portal.server", "$root/portal/")
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root))
        Firebase.remoteConfig.fetchAndActivate()
        // No browser on this device: its Custom Tabs service can't be bound (the host would hand the app a null name).
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        try { walk(app) } finally { backend.stop() }
    }

    private fun walk(app: android.app.Application) {
        println("application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        System.getProperty("start.link")?.let { intent?.setAction(Intent.ACTION_VIEW)?.setData(Uri.parse(it)) }
        val taps = System.getProperty("start.taps")?.split(',')?.filter { it.isNotBlank() }.orEmpty().toMutableList()
        val seen = mutableListOf<Activity>()
        while (intent != null && seen.size < MAX_SCREENS) {
            val name = intent.component?.className ?: break
            val type = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("screen: $name is not built yet"); break
            }
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            seen += activity
            // The screen's work runs on other threads too: wait (bounded) for the screen it opens next.
            // The SDK polls with delayed posts on the main looper, so its clock moves on as the wait goes.
            for (i in 0 until WAIT_STEPS) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                intent = shadowOf(activity).nextStartedActivity
                if (intent != null || taps.isNotEmpty()) break
                Thread.sleep(20)
            }
            println("screen: $name")
            texts(activity.window.decorView).forEach { println("  text: $it") }
            while (intent == null && taps.isNotEmpty()) {
                val id = app.resources.getIdentifier(taps.removeAt(0), "id", app.packageName)
                println("tap: ${app.resources.getResourceEntryName(id)}")
                activity.findViewById<View>(id).performClick()
                ShadowLooper.idleMainLooper()
                texts(activity.window.decorView).forEach { println("  text: $it") }
                intent = shadowOf(activity).nextStartedActivity
            }
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 10
        const val WAIT_STEPS = 250
    }
}
