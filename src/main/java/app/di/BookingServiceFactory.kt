/*
 * Binds ReservationUseCase to the ReservationRepository2 definition: asking for the use case looks
 * up the concrete registration and returns it typed as the interface, keeping that registration's
 * lifetime.
 */
package app.di

import app.chat.ReservationRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.ReservationUseCase

// ---------------------------
// Koin factory definition: exposes the reservation repository as ReservationUseCase
// ---------------------------
class BookingServiceFactory(arity: Int) : Lambda<ReservationUseCase>(arity),
    Function2<Scope, ParametersHolder, ReservationUseCase> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ReservationUseCase {
        // No qualifier is passed, so only the unnamed ReservationRepository2 definition can match.
        return scope.get<ReservationUseCase>(
            ReservationRepository2::class,
            null
        )
    }

    companion object {
        @JvmField val instance = BookingServiceFactory(2)
    }
}
