package app.di

import app.koin.Scope
import app.parameter.DefinitionParameters
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object RemoteConfigFlagDefinition : (Scope, DefinitionParameters) -> Boolean {
    /**
     * Firebase returns false while this key has no fetched or default value.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Boolean =
        Firebase.remoteConfig.getBoolean("additionalGuestRegistration")
}
