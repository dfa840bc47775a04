package app.di

import app.chat.ReservationKeyManager
import app.datalayer.ReservationKeyRepository
import app.prefs.PreferencesStore

/**
 * Named arguments tie each lookup to its parameter. Each cast throws if its lookup returns null or
 * another type.
 */
val GuestServiceDefinition: Function2<jm.c_2, gm.a_2, ReservationKeyManager> =
    { scope: jm.c_2, _: gm.a_2 ->
        ReservationKeyManager(
            preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            reservationKeyRepository = scope.a(null, ReservationKeyRepository::class, null) as ReservationKeyRepository
        )
    }
