/*
 * Resolves the ReservationRepository2 binding and hands it back as a ReservationLocalSource, so
 * that instance must also be a ReservationLocalSource.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.chat.ReservationRepository2
import app.repository.ReservationLocalSource

val ResolvedSdkDefinition: Function2<Scope, ParametersHolder, ReservationLocalSource> =
    { scope: Scope, params: ParametersHolder ->
        scope.get<ReservationLocalSource>(ReservationRepository2::class)
    }
