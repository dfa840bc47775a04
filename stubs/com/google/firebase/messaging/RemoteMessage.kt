// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served here): a push
// message read from FCM's intent extras. Its data are the string extras that are not FCM's own ("google.*",
// "gcm.*", "from", "message_type", "collapse_key"); its notification comes from "gcm.notification.title" and
// "gcm.notification.body".
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle) {
    val data: Map<String, String> = extras.keySet()
        .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it !in setOf("from", "message_type", "collapse_key") }
        .mapNotNull { key -> extras.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? = extras.getString("gcm.notification.title").let { title ->
        val body = extras.getString("gcm.notification.body")
        if (title == null && body == null) null else Notification(title, body)
    }

    class Notification(val title: String?, val body: String?)
}
