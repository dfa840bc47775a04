package app.prefs

import android.content.Context

/**
 * Holder of the action notification channel: the Koin definition that hands it out
 * (`app.di.NotificationChannelInitializer`) creates the channel `DORTANEX_ACTION_NOTIFICATION_CHANNEL`.
 */
class NotificationSetup(val context: Context? = null)
