/*
 * Reads the "taxIncluded" switch from Firebase Remote Config on each resolution; a key with no
 * value yields false.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TaxIncludedFactory : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): Boolean = Firebase.remoteConfig.getBoolean("taxIncluded")
}
