package com.dortanex.sdk.keystore.assa

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import java.util.Objects

import w2.k_2
import w2.l_2

object UnlockNotification {

    /**
     * Uses the same CHANNEL_ID as the builder, so the channel exists before the notification is
     * built. Recreating an existing channel with the same values does nothing. Throws if no
     * NotificationManager is available.
     */
    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(CHANNEL_ID, "unlock", NotificationManager.IMPORTANCE_LOW)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        Objects.requireNonNull(notificationManager).createNotificationChannel(channel)
    }

    const val CHANNEL_ID = "unlock"

    /**
     * Called on every foreground scan start, so the channel is created again each time.
     */
    fun create( context: Context) : Notification {
        createNotificationChannel(context)
        return notificationBuilder(context, CHANNEL_ID).apply {
            e = l_2.b("unlock")
            d(k_2().apply { b = l_2.b("unlock")})
            c(8, true)
            p = -1
        }
        .a()
    }

    fun notificationBuilder(context: Context, channelId: String) : l_2{
        return l_2(context, channelId)
    }

}
