package app.remoteconfig

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Debug and demo switches: REVIEW is the store-review mode, demo_booking the demo-booking flavour.
 */
object DebugFlags {
    val REVIEW = AtomicBoolean(false)

    var demo_booking = false
}
