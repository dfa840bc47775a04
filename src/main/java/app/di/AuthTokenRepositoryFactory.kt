/*
 * Answers requests for ReservationSource by resolving the ReservationRepository2 definition with
 * no qualifier, so both types are the same object whenever that definition is a single.
 */
package app.di

import app.chat.ReservationRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ReservationSource

// ---------------------------
// Koin factory definition: exposes the reservation repository as ReservationSource
// ---------------------------
class AuthTokenRepositoryFactory(arity: Int) : Lambda<ReservationSource>(arity),
    Function2<Scope, ParametersHolder, ReservationSource> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ReservationSource {
        // Resolution fails if nothing is registered for ReservationRepository2; the call-site
        // parameters are ignored.
        return scope.get<ReservationSource>(
            ReservationRepository2::class,
            null
        )
    }

    companion object {
        @JvmField val instance = AuthTokenRepositoryFactory(2)
    }
}
