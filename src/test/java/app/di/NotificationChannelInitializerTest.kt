package app.di

import android.app.NotificationManager
import android.content.Context
import app.prefs.NotificationSetup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationChannelInitializerTest {
    @Test
    fun resolvingTheNotificationSetupCreatesTheActionChannel() {
        val app = RuntimeEnvironment.getApplication()
        val koin = koinApplication {
            modules(module {
                single<Context> { app }
                single { NotificationChannelInitializer.instance(this, it) }
            })
        }.koin
        koin.get<NotificationSetup>()

        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("DORTANEX_ACTION_NOTIFICATION_CHANNEL")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }
}
