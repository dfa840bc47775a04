/*
 * Maps the "showTerms" Remote Config number to a SdkConfigKey constant.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TermsDisplayModeProvider : (Scope, ParametersHolder) -> SdkConfigKey {
    override fun invoke(scope: Scope, params: ParametersHolder): SdkConfigKey {
        val remoteConfig = Firebase.remoteConfig
        // The remote value is the ordinal of the mode.
        return SdkConfigKey.values()[remoteConfig.getLong("showTerms").toInt()]
    }
}
