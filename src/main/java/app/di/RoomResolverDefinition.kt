/*
 * Resolves the ReservationRepository2 binding and hands it back as a ReservationStateService, so
 * that instance must also be a ReservationStateService.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationRepository2
import usecase.ReservationStateService

val RoomResolverDefinition: Function2<Scope, ParametersHolder, ReservationStateService> =
    { scope: Scope, params: ParametersHolder ->
        scope.get<ReservationStateService>(ReservationRepository2::class)
    }
