/*
 * Returns the instance bound to ReservationRepository2, typed as CheckInFlowService, so that
 * binding must also be a CheckInFlowService.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationRepository2
import app.usecase.CheckInFlowService

val PaymentResolverDefinition: Function2<Scope, ParametersHolder, CheckInFlowService> =
    { scope: Scope, params: ParametersHolder ->
        scope.get<CheckInFlowService>(ReservationRepository2::class)
    }
