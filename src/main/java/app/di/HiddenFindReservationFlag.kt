/*
 * Looks up the Remote Config boolean "hiddenFindReservation" on every invocation; the call-site
 * parameters are ignored and nothing is cached.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition reading a Remote Config flag
// ---------------------------
class HiddenFindReservationFlag(arity: Int) : Lambda<Boolean>(arity),
    Function2<Scope, ParametersHolder, Boolean> {
    /**
     * If the key is missing from both fetched and default config, getBoolean yields false.
     */
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Boolean = Firebase.remoteConfig.getBoolean("hiddenFindReservation")

    companion object {
        @JvmField val instance = HiddenFindReservationFlag(2)
    }
}
