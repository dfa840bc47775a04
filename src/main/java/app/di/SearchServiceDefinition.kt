package app.di

import app.chat.OfferRepository
import app.datalayer.OfferDataSource
import app.prefs.PreferencesStore

/**
 * Named arguments keep order irrelevant. Each cast throws if its lookup returns null or another
 * type.
 */
val SearchServiceDefinition: Function2<jm.c_2, gm.a_2, OfferRepository> =
    { scope: jm.c_2, _: gm.a_2 ->
        OfferRepository(
            preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            offerDataSource = scope.a(null, OfferDataSource::class, null) as OfferDataSource
        )
    }
