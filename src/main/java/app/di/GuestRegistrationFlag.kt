/*
 * Supplies the Remote Config boolean "guestRegistration" on each invocation, reading whatever
 * config is active at that moment rather than caching it.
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
class GuestRegistrationFlag(arity: Int) : Lambda<Boolean>(arity),
    Function2<Scope, ParametersHolder, Boolean> {
    /**
     * Firebase returns false when the key has neither a fetched value nor an in-app default.
     */
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Boolean = Firebase.remoteConfig.getBoolean("guestRegistration")

    companion object {
        @JvmField val instance = GuestRegistrationFlag(2)
    }
}
