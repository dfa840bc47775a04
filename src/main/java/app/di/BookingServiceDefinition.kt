package app.di

import app.chat.OfferRepository
import app.datalayer.OfferDataSource
import app.prefs.PreferencesStore

/**
 * Named arguments keep this wiring correct even if OfferRepository reorders its parameters.
 */
val BookingServiceDefinition: Function2<jm.c_2, gm.a_2, OfferRepository> =
    { scope: jm.c_2, _: gm.a_2 ->
        OfferRepository(
            preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            offerDataSource = scope.a(null, OfferDataSource::class, null) as OfferDataSource
        )
    }
