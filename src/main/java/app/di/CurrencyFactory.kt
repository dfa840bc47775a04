/*
 * Reads the "currency" string from Firebase Remote Config whenever Koin resolves it, falling back
 * to Remote Config's static default when unset.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CurrencyFactory : Function2<Scope, ParametersHolder, String> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): String = Firebase.remoteConfig.getString("currency")
}
