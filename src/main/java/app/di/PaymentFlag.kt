/*
 * Reads the Remote Config boolean "payment" on every invocation; GuestRegViewModelFactory and
 * PaymentViewModelFactory both ask for a Boolean named "payment".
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
class PaymentFlag(arity: Int) : Lambda<Boolean>(arity),
    Function2<Scope, ParametersHolder, Boolean> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Boolean {
        // An unset key yields false.
        return Firebase.remoteConfig.getBoolean("payment")
    }

    companion object {
        @JvmField val instance = PaymentFlag(2)
    }
}
