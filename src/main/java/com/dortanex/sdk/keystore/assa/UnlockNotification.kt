/*
 * Builds the low-priority notification that foreground reader scanning runs under, and creates its
 * channel first.
 */
package com.dortanex.sdk.keystore.assa

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import java.util.Objects

object UnlockNotification {

    /**
     * NotificationChannel requires API 26. Creating a channel with an existing id does not
     * duplicate it. requireNonNull throws when no NotificationManager is available.
     */
    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(CHANNEL_ID, "unlock", NotificationManager.IMPORTANCE_LOW)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        Objects.requireNonNull(notificationManager).createNotificationChannel(channel)
    }

    const val CHANNEL_ID = "unlock"

    /**
     * Creates the channel again on every call. The app's own icon is used as the small icon.
     */
    fun create( context: Context) : Notification {
        createNotificationChannel(context)
        return notificationBuilder(context, CHANNEL_ID).apply {
            setSmallIcon(context.applicationInfo.icon)
            setContentTitle("unlock")
            setStyle(NotificationCompat.BigTextStyle().bigText("unlock"))
            setOnlyAlertOnce(true)
            priority = NotificationCompat.PRIORITY_LOW
        }
        .build()
    }

    fun notificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder{
        return NotificationCompat.Builder(context, channelId)
    }

}
