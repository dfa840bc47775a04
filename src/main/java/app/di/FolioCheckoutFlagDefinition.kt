/*
 * Reads the "folioOnCheckout" flag from Firebase Remote Config each time the definition runs;
 * getBoolean yields false when the key has no value.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object FolioCheckoutFlagDefinition : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean =
        Firebase.remoteConfig.getBoolean("folioOnCheckout")

}
