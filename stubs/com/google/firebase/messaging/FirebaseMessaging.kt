// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served here).
// No FCM server can be had: the token is made once per install (a random UUID) and kept in preferences; a new token
// is handed to the app's messaging service (onNewToken), as FCM does.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            val context = FirebaseApp.getInstance().applicationContext
            val preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
            preferences.getString("token", null)?.let { return Tasks.forResult(it) }
            val token = UUID.randomUUID().toString()
            preferences.edit().putString("token", token).apply()
            val service = context.packageManager.queryIntentServices(
                Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.packageName), 0
            ).firstOrNull()
            if (service != null) {
                context.startService(
                    Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token)
                        .setClassName(context, service.serviceInfo.name)
                )
            }
            return Tasks.forResult(token)
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance

        /** Run at the app's start (app.startup.StartupTask): makes sure this install has its token. */
        @JvmStatic
        fun h(messaging: FirebaseMessaging) {
            messaging.token
        }
    }
}
