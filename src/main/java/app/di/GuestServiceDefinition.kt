/*
 * Builds a ReservationKeyManager from the scoped PreferencesStore and the
 * ReservationKeyRepository, which is passed as its dataLayer; any ParametersHolder values supplied
 * at injection are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationKeyManager
import app.datalayer.ReservationKeyRepository
import app.prefs.PreferencesStore

val GuestServiceDefinition: Function2<Scope, ParametersHolder, ReservationKeyManager> =
    { scope: Scope, _: ParametersHolder ->
        ReservationKeyManager(
            sharedPrefs = scope.get<PreferencesStore>(),
            dataLayer = scope.get<ReservationKeyRepository>()
        )
    }
