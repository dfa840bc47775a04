package com.dortanex.mobile.apps.findreservation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.dortanex.mobile.apps.findreservation.coordinator.FindReservationActivity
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
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

// Find a reservation (job 13): the site's find form, filled page by page, searches the backend and opens the landing.
@RunWith(RobolectricTestRunner::class)
class FindReservationJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-12-20T14:00:00Z", "2026-12-22T11:00:00Z")
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "find",
            """{"findModules":{"modules":[{"category":0,"fields":[
              {"name":"last_name","type":"TEXT","mandatory":true,"editable":true},
              {"name":"external_reference","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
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

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The form pages come from the site's find configuration; the step's fragment slides in (its animations ship).
    @Test
    fun theSitesFindFormShowsItsFieldsWithTheFindButton() {
        val activity = Robolectric.buildActivity(FindReservationActivity::class.java).setup().get()
        repeat(200) { if (edits(activity.window.decorView).isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }

        assertEquals(2, edits(activity.window.decorView).size)
        assertEquals(true, "Find reservation" in texts(activity.window.decorView))
    }
}
