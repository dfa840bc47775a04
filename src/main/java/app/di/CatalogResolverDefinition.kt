package app.di

import app.chat.ReservationRepository2
import app.reservation.ReservationRepository

/**
 * The cast targets app.reservation.ReservationRepository. Any other returned type, or null, throws
 * here.
 */
val CatalogResolverDefinition: Function2<jm.c_2, gm.a_2, ReservationRepository> =
    { scope: jm.c_2, params: gm.a_2 ->
        scope.a(
            null,
            DefinitionHelper.resolveClass(scope, "\$this\$factory", params, "it", ReservationRepository2::class.java),
            null
        ) as ReservationRepository
    }
