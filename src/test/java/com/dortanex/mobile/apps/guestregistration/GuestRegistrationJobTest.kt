package com.dortanex.mobile.apps.guestregistration

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.storeActiveStay
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity
import com.dortanex.mobile.apps.guestregistration.coordinator.RegisterFingertipActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

// Guest registration (job 15): the site's registration form for the stay's guest, filled and submitted.
@RunWith(RobolectricTestRunner::class)
class GuestRegistrationJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-12-20T14:00:00Z", "2026-12-22T11:00:00Z")
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "guest",
            """{"guestRegistration":{"modules":[{"category":0,"fields":[
              {"name":"first_name","type":"TEXT","mandatory":true,"editable":true,"autofill":true},
              {"name":"city","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
        storeActiveStay("res-1", "site-1", GuestReservation.ReservationState.NOT_REGISTERED)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pump(until: () -> Boolean) {
        repeat(300) { if (!until()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
    }

    private fun open() = Robolectric.buildActivity(GuestRegistrationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GuestRegistrationActivity::class.java).putExtra("scrollPagesKey", true)).setup().get()

    @Test
    fun theFilledFormIsSubmittedAndTheSignatureOpens() {
        val activity = open()
        pump { edits(activity.window.decorView).size == 2 }
        val fields = edits(activity.window.decorView)
        assertEquals("Ada", fields[0].text.toString())
        fields[1].setText("Paris")
        activity.findViewById<View>(R.id.next_button).performClick()
        var next: Intent? = null
        pump { next = next ?: shadowOf(activity).nextStartedActivity; next != null && backend.guestProperty("res-1", "city") != null }
        assertEquals(RegisterFingertipActivity::class.java.name, next?.component?.className)
        assertEquals("Paris", backend.guestProperty("res-1", "city"))
    }
}
