/*
 * Builds an app.chat ReservationRepository whose only dependency is the ReservationFolioSource
 * resolved from the same Koin scope; injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationRepository
import app.datalayer.ReservationFolioSource

val CheckoutServiceDefinition: Function2<Scope, ParametersHolder, ReservationRepository> =
    { scope: Scope, _: ParametersHolder ->
        ReservationRepository(
            dataLayer = scope.get<ReservationFolioSource>()
        )
    }
