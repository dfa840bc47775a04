/*
 * Builds a new app.chat OfferRepository from the scoped PreferencesStore and the app.datalayer
 * OfferRepository, both resolved from the same Koin scope; injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.OfferRepository
import app.prefs.PreferencesStore

val SearchServiceDefinition: Function2<Scope, ParametersHolder, OfferRepository> =
    { scope: Scope, _: ParametersHolder ->
        OfferRepository(
            sharedPrefsManager = scope.get<PreferencesStore>(),
            dataLayer = scope.get<app.datalayer.OfferRepository>()
        )
    }
