/*
 * A Koin factory that answers a CartRepo request with the ReservationRepository2 resolved from the
 * same scope; params are not read.
 */
package app.di

import app.repository.CartRepo
import app.chat.ReservationRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val componentFactory: (Scope, ParametersHolder) -> CartRepo = { scope, params ->
    scope.get<ReservationRepository2>()
}
