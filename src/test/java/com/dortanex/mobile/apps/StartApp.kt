package com.dortanex.mobile.apps

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import app.prefs.BluetoothPermissionManager
import app.remoteconfig.DebugFlags
import backend.Backend
import com.brivono.fs.trframework.OnityDoorLock
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonParser
import com.oblevex.justinmobile.sdk.ble.SaltoLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The start example: runs the app the way its users start it, under Robolectric. Robolectric creates the
 * application named in the manifest; this launches the manifest's launcher activity and prints each screen the
 * app opens (activity and visible texts), following the activities each screen or the application starts, and going
 * back, with its result, to the screen that opened one that finishes.
 *
 *   mvn -B test -Dtest=StartApp
 *   mvn -B test -Dtest=StartApp -Dstart.link='https://guest.example.com/app?action=find&site=..&lastname=..&bookingReference=..'
 *   mvn -B test -Dtest=StartApp -Dstart.taps=signInWithGoogleButton,nav_more,...
 *   mvn -B test -Dtest=StartApp -Dstart.config=useLogin=true,showTerms=1 -Dstart.seed=offer,balance
 *
 * start.link opens the launcher with that deep link. start.taps are steps, one after another, each a little over a
 * second (wall clock) after the one before, as a person taps (the app's debounced buttons drop quicker taps), on the screen shown at
 * that moment or a dialog it shows: a view's id (a bottom navigation item's too) or its text taps it, `name=value`
 * types the value into the first empty field of that id or hint. start.config are Remote Config values, published with
 * sdk_root_url. The backend stand-in runs with a demo site "demo-site" (its find and registration forms ask for last
 * name and booking reference, and for the city) and its reservation "demo-reservation" (last name Guest, booking
 * reference DEMO-1; its state, check-in and check-out times are start.state, start.checkin and start.checkout, by
 * default AUTHORIZED, 2026-01-01T14:00:00Z and 2099-01-02T11:00:00Z), and the app is pointed at it. The demo site has a city,
 * a phone and a position. start.seed adds: offer (an offer "Spa day" of the site, with an amenity), hotels (a second hotel, "Park
 * Hotel" in Porto, "Gardens by the river."), balance (a minibar charge of 12.50 on the folio), portal (the demo booking
 * portal's user demo / pw-1), key (a salto key of door 101, the salto lock that answers the app's first scan and opens, an
 * app that takes shared text), onity (an onity key of door 101, its lock near, advertising to the app's scans), chat
 * (the hotel's guest-services details on the site, that hotel on the stand-in);
 * start.demoBooking=true turns the demo-booking flavour on. start.bluetooth=off grants the Bluetooth and location
 * permissions with Bluetooth off; allow also turns it on when the app asks. The demo reservation's share code is t-1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: room for My Stay's cards below the stay header
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val bluetooth = System.getProperty("start.bluetooth")
    private var lockNear = false
    private var onityLock: OnityDoorLock? = null

    @Test
    fun start() {
        val backend = Backend()
        val root = backend.start()
        seed(backend, root)
        listOf("authapi.server", "aliceapi.server").forEach { System.setProperty(it, root) }
        System.setProperty("portal.server", "$root/portal/")
        val config = list("start.config").associate { it.substringBefore('=') to it.substringAfter('=') }
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root) + config)
        Firebase.remoteConfig.fetchAndActivate()
        DebugFlags.demo_booking = System.getProperty("start.demoBooking").toBoolean()
        // No browser on this device: its Custom Tabs service can't be bound (the host would hand the app a null name).
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // No framework credential service: Credential Manager asks the manifest's provider (the Google sign-in stand-in).
        ShadowServiceManager.setServiceAvailability("credential", false)
        // The device is online: its last connectivity broadcast is sticky, as the system's is.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        if (bluetooth != null) { shadowOf(app).grantPermissions(*BluetoothPermissionManager.PERMISSIONS); shadowOf(adapter).setEnabled(false) }
        try {
            walk()
            println("backend: demo-reservation is ${backend.reservationState("demo-reservation")}")
            backend.unlockLog.forEach { (key, events) -> events.forEach { println("unlock log of $key: $it") } }
            backend.guestServices.messages.forEach { (uuid, messages) -> messages.forEach { println("guest services, message of $uuid: $it") } }
        }
        finally { SaltoLock.release(); OnityDoorLock.release(app); backend.stop() }
    }

    private fun list(property: String) = System.getProperty(property)?.split(',')?.filter { it.isNotBlank() }.orEmpty()

    private fun seed(backend: Backend, root: String) {
        val seeds = list("start.seed")
        val site = backend.addSite("demo-site", "Demo Hotel", if ("key" in seeds) "KEY_SALTO" else if ("onity" in seeds) "KEY_ONITY" else null)
        backend.addReservation("demo-reservation", "demo-site", "DEMO-1", "Ada", "Guest", System.getProperty("start.checkin") ?: "2026-01-01T14:00:00Z",
            System.getProperty("start.checkout") ?: "2099-01-02T11:00:00Z", System.getProperty("start.state") ?: "AUTHORIZED", "t-1")
        val country = Locale.getDefault().country.uppercase()
        backend.setSiteConfig("demo-site", country, "find", """{"findModules":{"modules":[{"category":0,"fields":[
            {"name":"last_name","textHint":"Last name","type":"TEXT","mandatory":true,"editable":true},
            {"name":"external_reference","textHint":"Booking reference","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
        backend.setSiteConfig("demo-site", country, "guest", """{"guestRegistration":{"modules":[{"category":0,"fields":[
            {"name":"first_name","textHint":"First name","type":"TEXT","mandatory":true,"editable":true,"autofill":true},
            {"name":"city","textHint":"City","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
        // the demo hotel's city, phone and position; hotels: a second hotel
        site.getAsJsonObject("site_details").apply {
            add("contact_info", JsonParser.parseString("""{"phone1":"+351210000000"}"""))
            add("address_info", JsonParser.parseString("""{"city":"Lisbon","geo":"38.7117,-9.1366"}"""))
        }
        if ("hotels" in seeds) backend.addSite("park-site", "Park Hotel").getAsJsonObject("site_details").apply {
            add("contact_info", JsonParser.parseString("""{"phone1":"+351220000000"}"""))
            add("address_info", JsonParser.parseString("""{"city":"Porto"}"""))
            getAsJsonObject("common_info").addProperty("description", "Gardens by the river.")
        }
        if ("offer" in seeds) backend.addOffer("demo-offer", "demo-site", "GENERAL", "Spa day", 40f)
            .add("offer_features", JsonParser.parseString("""[{"title":"Towels included"}]"""))
        if ("balance" in seeds) backend.addFolioItem("demo-reservation", "Minibar", 1250)
        if ("portal" in seeds) OkHttpClient().newCall(Request.Builder().url("$root/v3/accounts")
            .post("""{"name":"demo","password":"pw-1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        if ("chat" in seeds) {
            // the hotel's guest-services details on the demo site, and that hotel, with its chat service, on the stand-in
            site.getAsJsonObject("site_details").add("alice_api_details", JsonParser.parseString("""{"enabled":true,"chat_service_name":"Chat",
                "environment":"production","hotel_id":"7","private_key":"key-1","username":"desk","password":"secret"}"""))
            backend.guestServices.addHotel(7, "key-1", "desk", "secret", "Chat")
        }
        if ("key" in seeds) {
            // a salto key of door 101 (its content is the digital key the lock checks), the lock's BLE service bound as
            // the system binds it, and an app on the device that takes shared text
            backend.addKey("demo-key", "demo-reservation", "KEY_SALTO", "101").getAsJsonObject("key_details")
                .addProperty("third_party_content", "0001AA0102BBCC021000112233445566778899AABBCCDDEEFF")
            SaltoLock.bindService(app)
            lockNear = true
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Send" } })
        }
        if ("onity" in seeds) {
            // an onity key of door 101, whose lock (its box key kept by the sync server stand-in) is near; the phone does
            // Bluetooth LE
            backend.addKey("demo-key", "demo-reservation", "KEY_ONITY", "101")
            onityLock = OnityDoorLock(app, backend.onity.addLock(1001, "101"), backend.onity)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        }
    }

    private fun walk() {
        println("application: ${app.javaClass.name}")
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        System.getProperty("start.link")?.let { next?.setAction(Intent.ACTION_VIEW)?.setData(Uri.parse(it)) }
        val taps = list("start.taps").toMutableList()
        val opened = mutableListOf<Pair<Activity, Intent>>()
        var shown = 0
        while (shown < MAX_SCREENS) {
            next?.let { intent ->
                next = null
                val name = intent.component?.className
                val type = try { name?.let { Class.forName(it).asSubclass(Activity::class.java) } } catch (e: ClassNotFoundException) { null }
                if (type == null) {
                    println("opened: ${intent.action ?: ""} ${intent.dataString ?: intent.component?.className ?: ""}" +
                        (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)?.let { " $it" } ?: ""))
                    // start.bluetooth=allow: the user turns Bluetooth on when the app asks
                    if (intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE && bluetooth == "allow") {
                        println("answer: Bluetooth turned on")
                        shadowOf(adapter).setEnabled(true)
                        shadowOf(opened.last().first).receiveResult(intent, Activity.RESULT_OK, null)
                    }
                } else { opened += Robolectric.buildActivity(type, intent).setup().get() to intent; shown++; println("screen: $name") }
            }
            val (activity, intent) = opened.lastOrNull() ?: break
            // The screen's work runs on other threads too: wait (bounded) for the screen it opens next, or for the view
            // the next step names. The SDK polls with delayed posts on the main looper, so its clock moves on as the wait goes.
            for (i in 0 until WAIT_STEPS) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // the salto lock of the seeded key answers the app's scan and opens
                if (lockNear && adapter.bluetoothLeScanner?.let { shadowOf(it).scanCallbacks.isNotEmpty() } == true) {
                    lockNear = false; println("lock: the salto lock answers the scan"); SaltoLock.opens(app)
                }
                // the onity lock of the seeded key advertises to the app's scans and serves its connections until it opens
                onityLock?.takeIf { lock -> lock.opened == 0 }?.let { lock -> lock.advertise(); lock.serve() }
                next = started()
                if (next != null || activity.isFinishing ||
                    (i >= 10 && taps.isNotEmpty() && (find(activity, taps[0]) != null || pageLink(activity, taps[0]) != null))) break
                Thread.sleep(20)
            }
            if (next == null && activity.isFinishing && opened.size > 1) {
                // Back to the screen that opened this one, with its result.
                opened.removeAt(opened.size - 1)
                val previous = opened.last().first
                try { shadowOf(previous).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) } catch (e: RuntimeException) { }
                println("back: ${previous.javaClass.name}")
                continue
            }
            roots(activity).flatMap { texts(it) }.forEach { println("  text: $it") }
            if (next != null) continue
            val step = taps.removeFirstOrNull() ?: break
            // a person's pace: the app's buttons drop a tap within a second (wall clock) of the one before
            Thread.sleep(STEP_PAUSE_MS)
            val view = find(activity, step)
            val link = if (view == null) pageLink(activity, step) else null
            if (link != null) { println("tap (page): $step"); followLink(link.first, link.second); ShadowLooper.idleMainLooper(); next = started(); continue }
            if (view == null) { println("not shown: $step"); break }
            if ('=' in step) { println("type: $step"); (view as TextView).text = step.substringAfter('=') } else { println("tap: $step"); click(view) }
            ShadowLooper.idleMainLooper()
            next = started()
        }
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** The shown windows: the screen and the dialogs it shows (the last shown first). */
    private fun roots(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.ownerActivity in listOf(null, activity) }.reversed().mapNotNull { it.window?.decorView } + activity.window.decorView

    /**
     * The view of that step's id (a resource name) or showing its text or hint, on the screen or a shown dialog; for
     * typing (`name=value`), the first empty field of that name.
     */
    private fun find(activity: Activity, step: String): View? {
        val name = step.substringBefore('=')
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots(activity).firstNotNullOfOrNull { find(it, name, id, '=' in step) }
    }

    private fun find(view: View, name: String, id: Int, empty: Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        empty && view is TextView && view.text.isNotEmpty() -> null
        id != 0 && view.id == id && (!empty || view is TextView) -> view
        view is TextView && (view.text?.toString() == name || view.hint?.toString() == name) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), name, id, empty) }
        else -> null
    }

    /** The link of that id on the page a shown web view has loaded, with that web view. */
    private fun pageLink(activity: Activity, id: String): Pair<WebView, String>? {
        val web = roots(activity).firstNotNullOfOrNull { webView(it) } ?: return null
        return pageLink(web, id)?.let { web to it }
    }

    private fun webView(view: View): WebView? = when {
        view.visibility != View.VISIBLE -> null
        view is WebView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Taps the view, or the item of a list (a dialog's choices) it shows, or the nearest clickable view around it. */
    private fun click(view: View) {
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
        val list = row?.parent as AdapterView<*>?
        if (list != null) list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)))
        else (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
    }

    /** The texts on the screen (not those of pages beside the shown one, or scrolled out of sight). */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView && view.text.isNullOrBlank() && view.isEnabled && view.onCheckIsTextEditor() ->
            listOf("field: ${view.hint ?: ""} (id ${if (view.id > 0) view.resources.getResourceEntryName(view.id) else "none"})")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 12
        const val WAIT_STEPS = 300
        const val STEP_PAUSE_MS = 1100L
    }
}
