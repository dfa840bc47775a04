/*
 * Resolves the unqualified ReservationRepository2 definition and returns it as CheckInRules. It is
 * one of several interfaces mapped onto that registration here, alongside ReservationSource,
 * ReservationUseCase and AuthRepository.
 */
package app.di

import app.chat.ReservationRepository2
import app.usecase.CheckInRules
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition: exposes the reservation repository as CheckInRules
// ---------------------------
class ReservationRepositoryFactory(arity: Int) : Lambda<CheckInRules>(arity),
    Function2<Scope, ParametersHolder, CheckInRules> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CheckInRules {
        // Call-site parameters are ignored, and a missing ReservationRepository2 registration
        // makes this lookup fail.
        return scope.get<CheckInRules>(
            ReservationRepository2::class,
            null
        )
    }

    companion object {
        @JvmField val instance = ReservationRepositoryFactory(2)
    }
}
