/*
 * Tests DortanexMessagingService by handing it Firebase messaging intents directly under
 * Robolectric. setUp points the app at a local Backend and makes r1 the active reservation.
 * deliver builds a messaging-event intent from extras, starts the service with it and idles the
 * looper. The tests then read the posted notification from the shadow NotificationManager, fire
 * its content intent, or poll the Backend's push references for an uploaded token.
 */
package com.dortanex.mobile.apps.notification

import android.app.NotificationManager
import android.content.Intent
import app.prefs.PreferencesStore
import backend.Backend
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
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

// Push messages: the manifest's messaging service turns a message for the active reservation into a
// notification on the action channel that opens My Stay, and uploads a new token to the backend.
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    private val backend = Backend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Obtained once from the test application; the tests look up notification 100001 in it.
     */
    private val notifications = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        // Only messages whose reservationZuid is r1 match this active reservation.
        GlobalContext.get().get<PreferencesStore>().setActiveReservationKey("r1")
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun deliver(vararg extras: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // startCommand(0, 1) passes no flags and start id 1, delivering the intent as a service
        // start would.
        Robolectric.buildService(DortanexMessagingService::class.java, intent).create().startCommand(0, 1)
        // Twenty short rounds give the service's work time to post the notification.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    /**
     * The gcm.notification title and body supply the notification's title and text, while the
     * reservation and type extras are what the tests vary.
     */
    private fun message(reservation: String, type: String) = arrayOf("reservationZuid" to reservation,
        "dortanexMessageType" to type, "gcm.notification.title" to "Your key", "gcm.notification.body" to "is ready")

    @Test
    fun aMessageForTheActiveReservationNotifiesAndItsTapOpensMyStay() {
        deliver(*message("r1", "PUSH_MSG_KEY_CREATED"))

        val notification = shadowOf(notifications).getNotification(100001)
        assertEquals("DORTANEX_ACTION_NOTIFICATION_CHANNEL", notification.channelId)
        assertEquals("Your key", shadowOf(notification).contentTitle)
        // Sending the content intent records the started activity on the shadow application.
        notification.contentIntent.send()
        assertEquals(TellaNoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anotherReservationsMessageOrAnUnknownTypeIsDropped() {
        // Both messages are checked against the single id 100001: r2 is not the active
        // reservation, and the second message's type is unknown.
        deliver(*message("r2", "PUSH_MSG_KEY_CREATED"))
        deliver(*message("r1", "PUSH_MSG_SOMETHING_ELSE"))
        assertNull(shadowOf(notifications).getNotification(100001))
    }

    @Test
    fun aNewTokenIsUploadedToTheBackend() {
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        Robolectric.buildService(DortanexMessagingService::class.java, intent).create().startCommand(0, 1)
        // Up to 300 rounds; once token-1 is among the references, the remaining rounds stop
        // idling.
        repeat(300) {
            if ("token-1" !in backend.pushReferences()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        }
        assertEquals(true, "token-1" in backend.pushReferences())
    }
}
