/*
 * Checks that LiveEvent hands each emitted value to one observer only. Two observers register on
 * an owner held at RESUMED. One value is emitted on the test thread and one on a background
 * thread. After the main looper drains, two deliveries have arrived, in the order the values were
 * emitted.
 */
package app.prefs

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// Screens show each info card, loader and navigation event of their view models once.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveEventTest {
    /**
     * The owner is RESUMED from its creation, so observers registered on it are active at once,
     * with no lifecycle events to drive.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eachEmittedValueReachesOneObserverOnceEvenFromABackgroundThread() {
        val event = LiveEvent<String>()
        val received = mutableListOf<String>()
        event.observe(owner) { received.add("first:$it") }
        event.observe(owner) { received.add("second:$it") }

        event.emit("card")
        // join makes sure the background emit has happened before the looper is drained below.
        Thread { event.emit("loader") }.apply { start(); join() }
        // Runs whatever delivery is still queued on the main looper; the "loader" value emitted
        // off the main thread is only checked after this.
        shadowOf(Looper.getMainLooper()).idle()
        // Registered after both values were delivered; the size check shows it receives neither.
        event.observe(owner) { received.add("late:$it") }

        // Two entries for two emits and three observers: each value went to a single observer. The
        // next check strips the prefix so that it does not depend on which observer got it.
        assertEquals(2, received.size)
        assertEquals(listOf("card", "loader"), received.map { it.substringAfter(':') })
    }
}
