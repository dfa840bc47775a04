/*
 * Builds a DemoReservation for Koin by parsing two raw JSON resources with Gson and attaching the
 * parsed key to the reservation. When the REVIEW debug flag is on, it also moves check-in to two
 * hours after now.
 */
package app.di

import app.remoteconfig.DebugFlags
import demo.DemoDataSource
import com.google.gson.Gson
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.demoreservation.DemoKey
import com.dortanex.mobile.apps.demoreservation.DemoReservation
import java.util.Calendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DemoReservationLoader : Function2<Scope, ParametersHolder, DemoReservation> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): DemoReservation {
            // The Android context used to open the raw resources comes from the scope's
            // DemoDataSource.
            val datasource: DemoDataSource = parameters.`get`()
            val gson = Gson()
            val context = datasource.context
            val reservation = gson.fromJson(
                DemoDataSource.readStream(context.resources.openRawResource(R.raw.reservation)),
                DemoReservation::class.java
            )

            // The key is parsed from its own raw resource and stored on the reservation, so both
            // come back as one object.
            val key = gson.fromJson(
                DemoDataSource.readStream(context.resources.openRawResource(R.raw.key)),
                DemoKey::class.java
            )
            reservation.demoRoomKey = key

            // set the check-in time two hours from now when the flag is set
            if (DebugFlags.REVIEW.get()) {
                val c = Calendar.getInstance()
                // Calendar.HOUR adds to the current time, so a call at 10:00 gives a check-in of
                // 12:00.
                c.add(Calendar.HOUR, 2) // add two hours to current date
                reservation.setCheckinAt(c.getTime())
            }

            return reservation
        }

}
