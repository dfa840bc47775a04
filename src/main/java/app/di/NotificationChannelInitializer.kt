/*
 * Registers a high-importance notification channel with the system as a side effect of resolution,
 * then returns a freshly built, otherwise untouched NotificationSetup. The channel name and
 * description are looked up by key through RemoteStrings before the channel is created.
 */
package app.di

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.Firebase
import app.config.RemoteStrings
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.NotificationSetup

// ---------------------------
// Koin single definition: registers the action notification channel
// ---------------------------
class NotificationChannelInitializer(arity: Int) : Lambda<NotificationSetup>(arity),
    Function2<Scope, ParametersHolder, NotificationSetup> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): NotificationSetup {
        val context = scope.get<Context>()

        val setup = NotificationSetup()

        // Both strings use the same extra arguments; only the key differs.
        val title = RemoteStrings.getString(
            Firebase,
            "notification_channel_name",
            "getString(...)",
            "\\n",
            "\n"
        )

        val description = RemoteStrings.getString(
            Firebase,
            "notification_channel_description",
            "getString(...)",
            "\\n",
            "\n"
        )

        // Notifications posted to this channel have to use this exact ID.
        val NOTIFICATION_CHANNEL_ID = "DORTANEX_ACTION_NOTIFICATION_CHANNEL"
        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager

        // NotificationChannel needs API 26 or later, and IMPORTANCE_HIGH lets notifications make
        // sound and appear as heads-up alerts.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            title,
            NotificationManager.IMPORTANCE_HIGH
        )

        channel.description = description
        channel.setShowBadge(true)
        // VISIBILITY_PUBLIC shows the full notification content on a locked screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Creating a channel whose ID already exists does not reset importance or other settings
        // the user changed, though it can update the name and description.
        notificationManager.createNotificationChannel(channel)

        return setup
    }

    companion object {
        @JvmField val instance = NotificationChannelInitializer(2)
    }
}
