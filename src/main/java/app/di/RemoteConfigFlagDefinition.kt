/*
 * Reads the Firebase Remote Config boolean "additionalGuestRegistration" when invoked, ignoring
 * both the scope and the parameters. It reflects whatever config values are active at that moment.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object RemoteConfigFlagDefinition : (Scope, ParametersHolder) -> Boolean {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Boolean =
        Firebase.remoteConfig.getBoolean("additionalGuestRegistration")
}
