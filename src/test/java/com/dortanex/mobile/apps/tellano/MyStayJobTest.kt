package com.dortanex.mobile.apps.tellano

import android.content.Intent
import app.navigation.AppNavigator
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.browser.customtabs.CustomTabsService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// My Stay hub (job 8): opened as the app opens it (AppNavigator.startTellaNo); the bottom navigation switches pages.
@RunWith(RobolectricTestRunner::class)
class MyStayJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        val root = backend.start()
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root))
        Firebase.remoteConfig.fetchAndActivate()
        // No browser on the device: its Custom Tabs service can't be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    private fun openMyStay(): TellaNoActivity {
        val navigator = GlobalContext.get().get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        val intent: Intent = shadowOf(navigator.context as android.app.Application).nextStartedActivity
        val activity = Robolectric.buildActivity(TellaNoActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @Test
    fun bottomNavigationSwitchesPages() {
        val activity = openMyStay()
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_more
        idle()
        assertEquals(activity.adapter.getFragmentPosition(app.account.MoreOptionsFragment::class.java), activity.binding.container.currentItem)
    }
}
