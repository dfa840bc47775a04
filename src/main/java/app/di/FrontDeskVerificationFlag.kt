/*
 * Exposes the activated "frontDeskVerification" Remote Config boolean, which reads false when the
 * key has no value.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FrontDeskVerificationFlag : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean {
        return Firebase.remoteConfig.getBoolean("frontDeskVerification")
    }
}
