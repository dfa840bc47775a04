/*
 * Koin definition returning the Firebase Remote Config boolean "pmsPreAuth", read each time the
 * definition runs, so it reflects the config active then.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PmsPreAuthFlagDefinition : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): Boolean {
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getBoolean("pmsPreAuth")
    }
}
