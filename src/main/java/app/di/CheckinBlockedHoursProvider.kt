/*
 * Reads the "checkinBlockedHours" Long from Firebase Remote Config and narrows it to Int.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckinBlockedHoursProvider : (Scope, ParametersHolder) -> Int {
    override fun invoke(scope: Scope, params: ParametersHolder): Int {
        val remoteConfig = Firebase.remoteConfig
        // A key with no value reads as 0, and toInt() keeps only the low 32 bits.
        return remoteConfig.getLong("checkinBlockedHours").toInt()
    }
}
