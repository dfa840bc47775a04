/*
 * Turns Firebase data messages into a local notification that opens TellaNoActivity, and passes
 * refreshed push tokens on to the injected use case. A message only goes further when its data map
 * is non-empty, its reservationZuid matches the stored active reservation key and its
 * dortanexMessageType is one of the listed types. The notification is built and posted on the main
 * dispatcher, while token handling runs on the default dispatcher. The three collaborators are
 * resolved through Koin.
 */
package com.dortanex.mobile.apps.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import app.prefs.NotificationSetup
import app.prefs.PreferencesStore

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.notification.NotificationUseCase

import org.koin.android.ext.android.inject

class DortanexMessagingService : FirebaseMessagingService(), CoroutineScope {
    /**
     * The getter builds a new Job on every access, so each launch gets its own parent job on the
     * default dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Default

    private val notificationHelper: NotificationSetup by inject()
    private val pushTokenRepository: NotificationUseCase by inject()
    private val reservationSession: PreferencesStore by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            // Messages for any reservation other than the active one are dropped silently.
            if (remoteMessage.data["reservationZuid"] != reservationSession.activeReservationKey) {
                return
            }
            // Handle the push notification from firebase
            when (remoteMessage.data["dortanexMessageType"]) {
                "PUSH_MSG_RESERVATION_CHECKOUT_TIME",
                "PUSH_MSG_RESERVATION_CHECKOUT_PRE_WARNING_TIME",
                "PUSH_MSG_ALICE_EVENT",
                "PUSH_MSG_RESERVATION_CHECKIN_TIME",
                "PUSH_MSG_KEY_CREATED",
                "PUSH_MSG_KEY_REVOKED",
                "PUSH_MSG_RESERVATION_CHECKOUT_PRE_NOTICE_TIME" -> {
                    // Showing the notification
                    val notificationID = 100001

                    // A fixed ID means each new message replaces the notification already shown
                    // instead of stacking.
                    val resultIntent = Intent(this, TellaNoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("action", null)
                    resultIntent.putExtras(bundle)
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras, and FLAG_IMMUTABLE satisfies the mutability flag that
                    // newer Android versions require.
                    val resultPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Both title and body must be present, so data-only messages with no
                    // notification payload show nothing.
                    if (remoteMessage.notification?.title != null && remoteMessage.notification?.body != null) {
                        launch(Dispatchers.Main) {
                            with(notificationHelper) {
                                val title = remoteMessage.notification?.title ?: ""
                                val content = remoteMessage.notification?.body ?: ""
                                // On Android 8 and above, this channel must already exist for the
                                // notification to appear.
                                val builder = NotificationCompat.Builder(
                                    this@DortanexMessagingService,
                                    "DORTANEX_ACTION_NOTIFICATION_CHANNEL"
                                )
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(title)
                                    .setContentText(content)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setAutoCancel(true)
                                    .setContentIntent(resultPendingIntent)
                                val notificationManager = this@DortanexMessagingService
                                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.notify(notificationID, builder.build())
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        launch {
            // The token is only stored while showCheckIn() returns true, and otherwise it is
            // discarded.
            if (pushTokenRepository.tellaNoView.showCheckIn()) {
                pushTokenRepository.tellaNoView.storeToken(token)
            }
        }
    }
}
