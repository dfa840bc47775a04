/*
 * A Koin factory that reads the checkout flag from Firebase Remote Config each time it runs,
 * ignoring the scope and parameters.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val checkoutEnabledFactory: (Scope, ParametersHolder) -> Boolean = { _, _ ->
    Firebase.remoteConfig.getBoolean("checkout")
}
