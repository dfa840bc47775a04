/*
 * Builds a PreferencesStore around the Context resolved from the Koin scope; construction fails if
 * no Context is registered.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import android.content.Context
import app.prefs.PreferencesStore

val PreferencesStoreDefinition: Function2<Scope, ParametersHolder, PreferencesStore> =
    { scope: Scope, _: ParametersHolder ->
        PreferencesStore(context = scope.get<Context>())
    }
