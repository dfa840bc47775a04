package app.di

import app.chat.ReservationRepository
import app.datalayer.ReservationFolioSource

/**
 * The cast throws unless the lookup yields a ReservationFolioSource, including on null.
 */
val CheckoutServiceDefinition: Function2<jm.c_2, gm.a_2, ReservationRepository> =
    { scope: jm.c_2, _: gm.a_2 ->
        ReservationRepository(
            reservationFolioSource = scope.a(null, ReservationFolioSource::class, null) as ReservationFolioSource
        )
    }
