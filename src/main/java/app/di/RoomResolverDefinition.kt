package app.di

import app.chat.ReservationRepository2
import reservationstate.ReservationStateService

/**
 * Escaping keeps "$this$factory" a literal name. The result must be a ReservationStateService, or
 * the cast throws.
 */
val RoomResolverDefinition: Function2<jm.c_2, gm.a_2, ReservationStateService> =
    { scope: jm.c_2, params: gm.a_2 ->
        scope.a(
            null,
            DefinitionHelper.resolveClass(scope, "\$this\$factory", params, "it", ReservationRepository2::class.java),
            null
        ) as ReservationStateService
    }
