/*
 * Resolves the instance registered for ReservationRepository2 and returns it typed as
 * app.reservation.ReservationRepository, so that instance must also be of this type.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationRepository2
import app.reservation.ReservationRepository

internal val CatalogResolverDefinition: Function2<Scope, ParametersHolder, ReservationRepository> =
    { scope: Scope, params: ParametersHolder ->
        scope.get<ReservationRepository>(ReservationRepository2::class)
    }
