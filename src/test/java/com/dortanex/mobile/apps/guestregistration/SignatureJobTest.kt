/*
 * Tests the signature screen under Robolectric against a local Backend. setUp seeds a reservation
 * and stores it as the active, not yet registered stay, and open starts RegisterFingertipActivity
 * and returns its drawing pad. stroke draws one line across the pad with synthetic touch events,
 * after which the tests press next, with or without clearing first. A signed pad leads to My Stay
 * with the CHECK_IN action and a signature on the Backend, while a cleared pad starts nothing.
 */
package com.dortanex.mobile.apps.guestregistration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabsService
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.guestregistration.coordinator.RegisterFingertipActivity
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.storeActiveStay
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Signature: the guest signs after the registration form; the signature goes to the backend and My Stay opens
// with the check-in.
@RunWith(RobolectricTestRunner::class)
class SignatureJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-22T11:00:00Z")
        storeActiveStay("res-1", "site-1", GuestReservation.ReservationState.NOT_REGISTERED)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * until() runs in every round; the looper idles only while it is false.
     */
    private fun pump(until: () -> Boolean) {
        repeat(1000) { if (!until()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
    }

    /** Opens the signature as the registration form does; returns it with its drawing pad, shown once. */
    private fun open(): Pair<RegisterFingertipActivity, View> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RegisterFingertipActivity::class.java, Intent(app, RegisterFingertipActivity::class.java)).setup().get()
        // The pad is the container's first child. A 400 by 200 layout and one draw onto a bitmap
        // of the same size give it real bounds for the touch events that follow.
        val pad = activity.findViewById<FrameLayout>(R.id.fingertipViewContainer).getChildAt(0)
        pad.layout(0, 0, 400, 200)
        pad.draw(Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)))
        return activity to pad
    }

    private fun stroke(pad: View) {
        // One gesture of DOWN, two MOVEs and UP for i = 0..3: x runs 20, 120, 220, 320 and y 40,
        // 70, 100, 130, all inside the 400 by 200 pad. Event times step 50 ms from the shared down
        // time t.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_MOVE to 220f, MotionEvent.ACTION_UP to 320f)
            .forEachIndexed { i, (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, x, 40f + i * 30, 0)) }
    }

    @Test
    fun aDrawnSignatureIsSentAndMyStayOpensWithTheCheckIn() {
        val (activity, pad) = open()
        stroke(pad)
        activity.findViewById<View>(R.id.nextButton).performClick()
        var next: Intent? = null
        // next ?: keeps the first intent across pump's remaining rounds, since nextStartedActivity
        // removes what it returns.
        pump { next = next ?: shadowOf(activity.application).nextStartedActivity; next != null }
        assertEquals(TellaNoActivity::class.java.name, next?.component?.className)
        assertEquals("CHECK_IN", next?.getStringExtra("action"))
        assertEquals(true, backend.signatures.containsKey("res-1"))
    }

    @Test
    fun aClearedPadSendsNothing() {
        val (activity, pad) = open()
        stroke(pad)
        activity.findViewById<View>(R.id.clearButton).performClick()
        activity.findViewById<View>(R.id.nextButton).performClick()
        // Nothing should start, so there is no condition to wait on; thirty fixed rounds give any
        // send time to happen before the checks.
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertNull(shadowOf(activity.application).nextStartedActivity)
        assertEquals(false, backend.signatures.containsKey("res-1"))
    }
}
