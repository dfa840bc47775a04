/*
 * Drives the find-reservation screen end to end under Robolectric against a local Backend. setUp
 * seeds a site, a reservation and the site's find configuration. Each test then opens
 * FindReservationActivity, types into the fields that configuration produced and presses the next
 * button. The walkers edits, texts and spinners read the live view tree, while wait and next pump
 * the main looper until fields, a card or a started activity appear. Results come from the intent
 * Robolectric records, from the info card dialog, or from the Backend's own records such as the
 * SMS codes it sent.
 */
package com.dortanex.mobile.apps.findreservation

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.prefs.PreferencesStore
import android.widget.TextView
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.findreservation.coordinator.FindReservationActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

// Find a reservation: the site's find form, filled page by page, searches the backend and opens the landing.
@RunWith(RobolectricTestRunner::class)
class FindReservationJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        // Points the app's sdk_root_url setting at whatever start() returns, so the screens'
        // requests go to this test's Backend; fetchAndActivate then makes the published value the
        // active one.
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        // The tests type Lovelace and BK-77 to match this reservation, and Smith to miss it.
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-12-20T14:00:00Z", "2026-12-22T11:00:00Z")
        // One module with two mandatory TEXT fields, so the form opens with exactly two EditTexts.
        // The country passed is the runner's default, uppercased, not a fixed code.
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "find",
            """{"findModules":{"modules":[{"category":0,"fields":[
              {"name":"last_name","type":"TEXT","mandatory":true,"editable":true},
              {"name":"external_reference","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
    }

    @After
    fun tearDown() {
        // stopKoin clears the global Koin context so the next test's application can start Koin
        // again.
        backend.stop()
        stopKoin()
    }

    /**
     * Walks depth-first in child order, so fields come back in the order they sit in the layout;
     * fill relies on that order.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * EditTexts and Buttons are TextViews too, so typed values and button labels such as Next
     * appear in the result alongside plain labels.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun spinners(view: View): List<Spinner> = when (view) {
        is Spinner -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { spinners(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each round idles the main looper by 100 ms of clock time and sleeps 20 ms of real time so
     * background work can post back. After 600 rounds it returns without failing, and the caller's
     * next assertion reports the timeout.
     */
    private fun wait(until: () -> Boolean) {
        repeat(600) {
            if (until()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through create, start and resume. The fields arrive only once the
     * site configuration has loaded, hence the wait for at least one EditText.
     */
    private fun open(): FindReservationActivity {
        val activity = Robolectric.buildActivity(FindReservationActivity::class.java).setup().get()
        wait { edits(activity.window.decorView).isNotEmpty() }
        return activity
    }

    /** Fills the shown page's text fields in order and presses the form's next button. */
    private fun fill(activity: FindReservationActivity, vararg answers: String) {
        // zip stops at the shorter list: with three fields and one answer only the first field is
        // filled, and surplus answers are dropped.
        edits(activity.window.decorView).zip(answers).forEach { (edit, answer) -> edit.setText(answer) }
        activity.findViewById<View>(R.id.next_button).performClick()
    }

    private fun next(activity: FindReservationActivity): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so the loop
        // stops on the first one instead of reading it twice.
        wait { next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    // The form pages come from the site's find configuration; its last page's button finds the reservation.
    @Test
    fun aGoodLastNameAndReferenceOpenTheLandingForTheReservation() {
        val activity = open()
        // Two fields come from the two-field module in setUp; the title is matched among all
        // TextViews.
        assertEquals(2, edits(activity.window.decorView).size)
        assertEquals(true, "Find reservation" in texts(activity.window.decorView))
        fill(activity, "Lovelace", "BK-77")

        val next = next(activity)
        assertEquals(ReservationLandingActivity::class.java.name, next?.component?.className)
        // The reservation id travels as a one-element string array.
        assertArrayEquals(arrayOf("res-1"), next!!.getStringArrayExtra("reservationIdKey"))
        // The default given to getBooleanExtra is true, so the check passes only when the intent
        // carries foundViaDeeplink set to false.
        assertEquals(false, next.getBooleanExtra("foundViaDeeplink", true))
    }

    private fun infoCardTexts(activity: FindReservationActivity): List<String> {
        var card: DialogFragment? = null
        // The card is the DialogFragment whose arguments hold INFO_DATA_MODEL_KEY. Its texts are
        // read from its dialog's own window because dialog content is not in the activity's decor
        // view.
        wait { card = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.arguments?.containsKey("INFO_DATA_MODEL_KEY") == true }; card != null }
        return texts(card!!.dialog!!.window!!.decorView)
    }

    @Test
    fun aWrongLastNameShowsTheNotFoundCard() {
        val activity = open()
        // Smith differs from the reservation's last name Lovelace, while the reference is right.
        fill(activity, "Smith", "BK-77")
        assertEquals(true, "Reservation not found" in infoCardTexts(activity))
        // no landing opens (a screen another test's late work starts may be recorded too, so only the landing is looked for)
        assertEquals(false, generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == ReservationLandingActivity::class.java.name })
    }

    // The search's failures each give their card: a server out of reach is not a missing reservation.
    @Test
    fun withTheServerOutOfReachTheSearchShowsTheNoConnectionCard() {
        val activity = open()
        // The Backend is stopped after the form has loaded, so the fields exist and only the
        // search itself fails.
        backend.stop()
        fill(activity, "Lovelace", "BK-77")
        assertEquals(true, "No internet connection" in infoCardTexts(activity))
    }

    // With the hotels' server out of reach there is no site to load: the form opens with no fields, only its button.
    @Test
    fun withNoSiteTheFormOpensEmpty() {
        // The Backend is stopped before the screen opens, so there is no condition to wait on;
        // twenty fixed rounds give the failed load time to settle.
        backend.stop()
        val activity = Robolectric.buildActivity(FindReservationActivity::class.java).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertEquals(false, activity.isFinishing)
        assertEquals(0, edits(activity.window.decorView).size)
        // The button's label is found because a Button is a TextView.
        assertEquals(true, "Next" in texts(activity.window.decorView))
    }

    private fun phoneForm() {
        // Adds the site again and sets validation_enabled in the site_details of the returned
        // JSON.
        backend.addSite("site-1", "Harbour Hotel").getAsJsonObject("site_details").addProperty("validation_enabled", true)
        // Two pages: category 0 holds only the phone field, whose choices come from the countries
        // list. Category 1 holds the code, last name and reference, so the second page shows three
        // EditTexts.
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "find",
            """{"findModules":{"countries":{"Sweden":"SE","Norway":"NO"},"modules":[
              {"category":0,"fields":[{"name":"phone","type":"PHONE","mandatory":true,"editable":true,"useDataList":"countries"}]},
              {"category":1,"fields":[{"name":"verify_code","type":"TEXT","mandatory":true,"editable":true},
              {"name":"last_name","type":"TEXT","mandatory":true,"editable":true},
              {"name":"external_reference","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
    }

    // A site that validates asks for the phone first: the SMS code sent to it is checked on the next page, then the
    // search runs.
    @Test
    fun theSmsCodeSentToThePhoneIsCheckedBeforeTheSearch() {
        phoneForm()
        val activity = open()
        // Picks entry 1 of the page's first spinner, then idles the looper so work queued by the
        // selection runs before the number is typed.
        spinners(activity.window.decorView).first().setSelection(1)
        ShadowLooper.idleMainLooper()
        fill(activity, "701234567")
        // The second page is ready once its three fields show and the Backend has recorded a sent
        // code.
        wait { edits(activity.window.decorView).size == 3 && backend.sentCodes.isNotEmpty() }
        // The code typed is the one the Backend recorded as sent, so the test needs no fixed
        // value.
        fill(activity, backend.sentCodes.values.first(), "Lovelace", "BK-77")

        assertEquals(ReservationLandingActivity::class.java.name, next(activity)?.component?.className)
        // The flag's default here is false, so true means the verification was stored in the
        // PreferencesStore held by the global Koin context.
        assertEquals(true, GlobalContext.get().get<PreferencesStore>().preferences.getBoolean("phoneVerified", false))
    }

    // A phone number that isn't valid stops the form with the try-again / skip dialog; skipping leaves the search.
    @Test
    fun anInvalidPhoneOffersTryAgainOrSkip() {
        phoneForm()
        val activity = open()
        spinners(activity.window.decorView).first().setSelection(1)
        ShadowLooper.idleMainLooper()
        // The number 12 is rejected: the dialog comes up and no code reaches the Backend.
        fill(activity, "12")
        wait { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, backend.sentCodes.isEmpty())

        // Pressing the positive button makes the activity finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, activity.isFinishing)
    }
}
