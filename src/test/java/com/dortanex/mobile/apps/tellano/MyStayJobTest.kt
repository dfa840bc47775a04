/*
 * Drives the My Stay screen end to end under Robolectric. Each test seeds the local Backend with
 * sites, offers, reservations or keys, then opens TellaNoActivity from the intent
 * AppNavigator.startTellaNo records and checks what the pages show or start. Background results
 * reach the screen only while the main looper is idled, so every wait goes through waitFor or
 * short idle loops. The navigator, repositories and preferences come from Koin's global context,
 * which is stopped after each test. In the tests that need a stored stay, storeStay runs before
 * openMyStay.
 */
package com.dortanex.mobile.apps.tellano

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.account.AboutFragment
import app.account.AboutHotelFragment
import app.account.AboutHotelsFragment
import app.account.MoreOptionsFragment
import app.account.NoReservationFragment
import app.account.OffersFragment
import app.account.ProfileFragment
import app.account.TellaNoFragment
import app.infocard.InfoCardDialogFragment
import app.chat.ReservationRepository2
import app.mapper.ReservationMapper
import app.navigation.AppNavigator
import app.network.ConnectivityReceiver
import app.prefs.PreferencesStore
import app.repository.SiteRepository
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.carddetails.cordinator.CardDetailsActivity
import com.dortanex.mobile.apps.maps.view.MapsActivity
import com.dortanex.mobile.apps.findreservation.coordinator.FindReservationActivity
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.zdk.CachePolicy
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

// My Stay hub: opened as the app opens it (AppNavigator.startTellaNo) against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class MyStayJobTest {
    /**
     * A fresh Backend for each test, since JUnit makes a new instance of the class per test
     * method; setUp starts it and tearDown stops it.
     */
    private val backend = Backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // backend.start() returns the root URL the SDK is pointed at; it is published before any
        // screen opens, so the first remote-config read already sees the local server.
        publish("sdk_root_url" to backend.start())
        // No browser on the device: its Custom Tabs service can't be bound.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Granted up front, so any check for POST_NOTIFICATIONS finds it granted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The device is online: its last connectivity broadcast is sticky, as the system's is.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @After
    fun tearDown() {
        backend.stop()
        // Clears the global Koin context that GlobalContext.get() reads, so the next test does not
        // reuse this test's instances.
        stopKoin()
    }

    /**
     * Publishes the pairs and activates them at once; the forced-update test publishes the same
     * key twice and expects the second value to win.
     */
    private fun publish(vararg values: Pair<String, String>) {
        Firebase.remoteConfig.publish(mapOf(*values))
        Firebase.remoteConfig.fetchAndActivate()
    }

    /**
     * Polls check up to 300 times, running main-looper tasks due in the next 50 ms and sleeping 20
     * ms between checks so background threads can post: at most about 6 s of real sleep and 15 s
     * of looper time. On timeout it returns quietly and the assertion after it reports the
     * failure.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 300) {
            if (check()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every visible TextView, Buttons and EditTexts included, depth-first in
     * child order; an invisible or gone view drops its whole subtree, and an empty EditText gives
     * an empty string.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A site as the SDK serves it to the app: time zone, app resources, phone and address. */
    private fun addSite(zuid: String, name: String, phone: String) = backend.addSite(zuid, name).getAsJsonObject("site_details").apply {
        // apply returns site_details itself, so these properties go into the object
        // backend.addSite returned; a fixed UTC zone keeps the header's dates and night count in
        // line with the UTC times reservations are created with.
        addProperty("timezone", "UTC")
        add("app_resource_info", JsonObject())
        // The phone is spliced into JSON text as-is, so it must not contain quotes; it comes back
        // in the tel: intents and the chooser labels.
        add("contact_info", JsonParser.parseString("""{"phone1":"$phone"}"""))
        // Every site gets the same geo and city, which is why the hotel list shows Lisbon under
        // each name.
        add("address_info", JsonParser.parseString("""{"geo":"38.7,-9.1","city":"Lisbon"}"""))
    }

    /** Stores a backend reservation as the landing stores the chosen one: Room row, active reservation and site. */
    private fun storeStay(zuid: String) {
        val koin = GlobalContext.get()
        // The repository calls run on Dispatchers.IO while the test thread keeps pumping the main
        // looper in waitFor, so anything they post to the main thread can still run.
        val job = CoroutineScope(Dispatchers.IO).async {
            // Sites are fetched first, network only; getOrThrow turns a failed Result into an
            // exception that fails the job.
            koin.get<SiteRepository>().fetchSites(CachePolicy.NETWORK_ONLY).getOrThrow()
            val repository = koin.get<ReservationRepository2>()
            val reservation = repository.getReservation(zuid).getOrThrow()
            // Saved as CHECKED_IN with the reservation's amenities; reservation.site!! throws if
            // the backend reservation has no site.
            repository.saveGuestReservation(ReservationMapper.toGuestReservation(reservation, GuestReservation.ReservationState.CHECKED_IN, null),
                ReservationMapper.toHotelAmenities(reservation), false, reservation.site!!.zuid)
        }
        waitFor { job.isCompleted }
        // Rethrows whatever failed inside the job, or throws IllegalStateException if waitFor gave
        // up before it finished.
        job.getCompleted()
    }

    private fun openMyStay(): TellaNoActivity {
        val navigator = GlobalContext.get().get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        // nextStartedActivity takes the recorded intent off the queue, so a second openMyStay gets
        // its own intent.
        val intent: Intent = shadowOf(app).nextStartedActivity
        // setup() runs create, start, resume and visible; the 20 idle rounds with 10 ms sleeps
        // then let the first loads land.
        val activity = Robolectric.buildActivity(TellaNoActivity::class.java, intent).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        return activity
    }

    /**
     * fragmentsByType holds only pages already created: !! throws for one not made yet and
     * requireView throws before its view exists, hence the waits on view != null.
     */
    private fun TellaNoActivity.page(type: Class<*>) = adapter.fragmentsByType[type]!!.requireView()

    private fun TellaNoActivity.show(item: Int) {
        // Selecting the item as a tap would; the idling after it lets the page switch and toolbar
        // change settle.
        binding.bottomNavigation.selectedItemId = item
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    /**
     * Null when no fragment carries the tag; a fragment of another type under it throws
     * ClassCastException.
     */
    private fun dialog(activity: TellaNoActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    // The forced-update dialog shows only when the app's version is below the configured minimum.
    @Test
    fun theForcedUpdateDialogShowsWhenTheAppIsBelowTheMinimumVersion() {
        // The two published minimums bracket the app's version: the lower must leave no dialog,
        // the higher must show it.
        publish("minSupportedAppVersionForAndroid" to "7.0.6")
        assertNull(dialog(openMyStay(), "AppUpdateDialog"))

        publish("minSupportedAppVersionForAndroid" to "7.1.0")
        // A new screen after each publish, so each check sees only the value just published.
        val activity = openMyStay()
        val update = dialog(activity, "AppUpdateDialog")!!.dialog!!
        // Back must not close the dialog; it is still showing afterwards.
        update.onBackPressed()
        assertTrue(update.isShowing)
        update.findViewById<View>(R.id.appUpdateDialogUpdateButton).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(activity).nextStartedActivity.dataString)
    }

    // The site's offers show as cards; a card opens its details (with the offer's amenities) in CardDetailsActivity.
    @Test
    fun offersTabListsTheOffersAndACardOpensItsDetails() {
        addSite("site-1", "Harbour Hotel", "+1555")
        // The caption, description and feature titles are what the details screen lists, in that
        // order.
        backend.addOffer("offer-1", "site-1", "GENERAL", "Spa day", 40f).apply {
            addProperty("caption", "Two hours of calm")
            addProperty("description", "Sauna and pool")
            add("offer_features", JsonParser.parseString("""[{"title":"Towels included"}]"""))
        }
        val activity = openMyStay()
        // Offers load from the backend after the screen opens, so the test waits until the title
        // is visible.
        waitFor { "Spa day" in texts(activity.page(OffersFragment::class.java)) }

        activity.page(OffersFragment::class.java).findViewById<RecyclerView>(R.id.cardsLayout).getChildAt(0).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailsActivity::class.java.name, details.component!!.className)
        val screen = Robolectric.buildActivity(CardDetailsActivity::class.java, details).setup().get()
        ShadowLooper.idleMainLooper()
        // Blank strings are filtered out, so only the three filled-in texts are compared, in
        // layout order.
        assertEquals(listOf("Two hours of calm", "Sauna and pool", "Towels included"), texts(screen.window.decorView).filter { it.isNotBlank() })
    }

    // The stored stay's header (hotel, nights, dates) and cards; the toolbar's phone and map icons.
    @Test
    @Config(qualifiers = "w360dp-h800dp") // room for the cards below the stay header
    fun myStayTabShowsTheStoredStayAndTheToolbarCallsAndMapsTheHotel() {
        addSite("site-1", "Harbour Hotel", "+1555")
        // Arrival and departure three days apart give the header's 3 nights.
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-23T11:00:00Z")
        storeStay("res-1")
        val activity = openMyStay()
        val page = activity.page(TellaNoFragment::class.java)
        val expected = listOf("Harbour Hotel", "3 nights", "12/20/2099 ••• 12/23/2099", "Getting your room key...")
        waitFor { texts(page).containsAll(expected) }
        // Repeated as an assertion, with the texts as its message, since waitFor alone never
        // fails.
        assertTrue(texts(page).toString(), texts(page).containsAll(expected))

        // Pull to refresh syncs the stored stay with the server's (here not yet registered) once it has a door (its key's).
        backend.addKey("key-1", "res-1", "KEY_SALTO", "204")
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, running the refresh a pull would without a drag gesture; this depends
        // on that field name.
        val refresh = page.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refresh.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        waitFor { "Finish check-in" in texts(page) }
        // With the key in place the room-key line gives way to the registration notice, so the
        // whole list is compared exactly.
        assertEquals(listOf("Harbour Hotel", "3 nights", "12/20/2099 ••• 12/23/2099", "Your registration is not complete.", "Finish check-in"), texts(page))

        // The toolbar shows the hotel's phone and map on My Stay, not on Offers, and again back on My Stay.
        assertTrue(activity.binding.phoneIcon.isShown && activity.binding.mapIcon.isShown)
        activity.show(R.id.nav_offers)
        assertTrue(!activity.binding.phoneIcon.isShown && !activity.binding.mapIcon.isShown)
        activity.show(R.id.nav_my_stay)
        assertTrue(activity.binding.phoneIcon.isShown)
        activity.binding.phoneIcon.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // With one hotel the phone tap starts the tel: intent at once, with no chooser.
        assertEquals("tel:+1555", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.binding.mapIcon.isShown)
        activity.binding.mapIcon.performClick()
        // The map intent is read from the application's shadow, not the activity's.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val map = shadowOf(app).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, map.component!!.className)
        // the map marks the hotel
        val fragment = Robolectric.buildActivity(MapsActivity::class.java, map).setup().get().supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var marker: String? = null
        // single() fails unless the map has exactly one marker, and its title must be the site
        // name.
        fragment.getMapAsync(object : OnMapReadyCallback { override fun onMapReady(googleMap: GoogleMap) { marker = googleMap.markers.single().title } })
        // Idling runs the map-ready callback before marker is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Harbour Hotel", marker)
    }

    // With no stored stay the page offers to find a reservation and to call a hotel (a chooser for several).
    @Test
    fun noReservationPageFindsAReservationAndCallsTheChosenHotel() {
        addSite("site-1", "Harbour Hotel", "+1555")
        // Two sites make the phone icon open a chooser rather than dial.
        addSite("site-2", "Park Hotel", "+1666")
        val activity = openMyStay()
        // the page's sites are loaded once the device is online; the tab then shows the toolbar's phone
        waitFor { activity.viewModel.hasPhone }
        activity.show(R.id.nav_my_stay)
        // With no stored stay the My Stay tab holds NoReservationFragment, not TellaNoFragment.
        val page = activity.page(NoReservationFragment::class.java)

        page.findViewById<View>(R.id.findReservationButton).performClick()
        assertEquals(FindReservationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        assertTrue(activity.binding.phoneIcon.isShown)
        activity.binding.phoneIcon.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Each item reads "name: phone", in the sites' order.
        assertEquals(listOf("Harbour Hotel: +1555", "Park Hotel: +1666"), chooser.items.map { it.toString() })
        // Index 1 picks the second hotel, so the dial intent carries its phone.
        chooser.clickOnItem(1)
        val dial = shadowOf(activity).nextStartedActivity
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL to "tel:+1666", dial.action to dial.dataString)
    }

    // The bottom bar's More item shows the More page; its about-app and about-hotel entries show their pages.
    @Test
    fun moreEntriesShowTheirPages() {
        addSite("site-1", "Harbour Hotel", "+1555")
        val activity = openMyStay()
        activity.show(R.id.nav_more)
        // currentItem is the pager position; getFragmentPosition maps a page type to it.
        assertEquals(activity.adapter.getFragmentPosition(MoreOptionsFragment::class.java), activity.binding.container.currentItem)
        // With a single site the about-hotel entry opens AboutHotelFragment directly.
        for ((entry, page) in listOf(R.id.aboutLayout to AboutFragment::class.java, R.id.aboutHotelLayout to AboutHotelFragment::class.java)) {
            // More is selected again on each pass because the previous entry moved the pager away
            // from it.
            activity.show(R.id.nav_more)
            activity.page(MoreOptionsFragment::class.java).findViewById<View>(entry).performClick()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
            assertEquals(activity.adapter.getFragmentPosition(page), activity.binding.container.currentItem)
        }
    }

    // With several hotels, More's about-hotel entry lists them; a tap on one opens that hotel's page.
    @Test
    fun aboutTheHotelsListsEachHotelAndATapOpensItsPage() {
        addSite("site-1", "Harbour Hotel", "+1555")
        addSite("site-2", "Park Hotel", "+1666")
        val activity = openMyStay()
        activity.show(R.id.nav_more)
        activity.page(MoreOptionsFragment::class.java).findViewById<View>(R.id.aboutHotelLayout).performClick()
        // The list page may not exist right after the tap, so the test waits for its view before
        // reading it.
        waitFor { activity.adapter.fragmentsByType[AboutHotelsFragment::class.java]?.view != null }
        val list = activity.page(AboutHotelsFragment::class.java).findViewById<RecyclerView>(R.id.hotelInfoList)!!
        waitFor { "Park Hotel" in texts(list) }
        // Each row gives the hotel name, then its city.
        assertEquals(listOf("Harbour Hotel", "Lisbon", "Park Hotel", "Lisbon"), texts(list))

        // findViewHolderForAdapterPosition returns null for an unbound row; both are bound, since
        // their texts were seen.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(activity.adapter.getFragmentPosition(AboutHotelFragment::class.java), activity.binding.container.currentItem)
        assertEquals("Park Hotel", activity.binding.titleTextView.text.toString())
    }

    // The profile shows the site's guest form; Update opens it for editing and Save sends the answers.
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theProfileIsEditedAndSavedToTheReservation() {
        addSite("site-1", "Harbour Hotel", "+1555")
        // The form config is stored under the default locale's country in upper case, so it
        // matches whatever locale the test runs with; it has one mandatory, editable text field
        // named city.
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "guest",
            """{"guestRegistration":{"modules":[{"category":0,"fields":[{"name":"city","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
        // The returned JsonObject is kept so city() can read what the save writes into it.
        val reservation = backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-23T11:00:00Z")
        storeStay("res-1")
        val activity = openMyStay()
        activity.show(R.id.nav_more)
        activity.page(MoreOptionsFragment::class.java).findViewById<View>(R.id.profileLayout).performClick()
        waitFor { activity.adapter.fragmentsByType[ProfileFragment::class.java]?.view != null }
        val page = activity.page(ProfileFragment::class.java)
        val update = page.findViewById<TextView>(R.id.updateButton)
        waitFor { update.visibility == View.VISIBLE }
        // The empty string is the city field, not yet filled.
        assertEquals(listOf("Welcome to Harbour Hotel", "Ada Lovelace", "", "Update"), texts(page))

        update.performClick()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // The same button toggles between Update and Save.
        assertEquals("Save", update.text.toString())
        // The first row is either the EditText itself or a group holding exactly one touchable
        // EditText; single() fails otherwise.
        page.findViewById<RecyclerView>(R.id.profileContainer).findViewHolderForAdapterPosition(0)!!.itemView
            .let { it as? EditText ?: (it as ViewGroup).touchables.filterIsInstance<EditText>().single() }.setText("Lisbon")
        update.performClick()
        // Reads the object addReservation returned, so it is null until the save reaches the
        // backend.
        fun city() = reservation.getAsJsonObject("guest").getAsJsonObject("properties")["city"]?.asString
        waitFor { city() != null }
        assertEquals("Lisbon", city())
        assertEquals("Update", update.text.toString())
    }

    // The check-in tutorial comes as DialogActivity's info card; its OK (the subtitle) closes it.
    @Test
    fun theCheckInInfoCardShowsAndItsOkClosesIt() {
        addSite("site-1", "Harbour Hotel", "+1555")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-23T11:00:00Z")
        storeStay("res-1")
        // The tutorial flag is set before the screen opens.
        GlobalContext.get().get<PreferencesStore>().saveBoolean("showCheckinTutorial", true)
        val activity = openMyStay()
        // The card appears some time after opening, hence the wait rather than a single check.
        waitFor { activity.supportFragmentManager.fragments.any { it is InfoCardDialogFragment } }

        val card = activity.supportFragmentManager.fragments.first { it is InfoCardDialogFragment } as DialogFragment
        waitFor { "Welcome!" in texts(card.requireView()) }
        val ok = card.requireView().findViewById<View>(R.id.positiveButton)
        assertEquals("OK", (ok as TextView).text.toString())
        ok.performClick()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // After the click no info-card fragment remains in the manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is InfoCardDialogFragment })
    }

    // My Stay closed (as on rotation) lets go of the connectivity receiver it registered.
    @Test
    fun closingMyStayUnregistersItsConnectivityReceiver() {
        // No site is added: only the receiver's registration matters here.
        GlobalContext.get().get<AppNavigator>().startTellaNo(newTask = false)
        val screen = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ConnectivityReceiver })

        // destroy() takes the activity through pause, stop and destroy, after which no
        // ConnectivityReceiver may remain registered.
        screen.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is ConnectivityReceiver })
    }
}
