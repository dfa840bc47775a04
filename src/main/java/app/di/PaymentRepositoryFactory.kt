/*
 * Makes the ReservationRepository2 registration answer requests for AuthRepository. This lets an
 * AuthRepository dependency, such as the one in CheckInViewModelFactoryAlt, be that same
 * repository object whenever this definition supplies it.
 */
package app.di

import app.chat.ReservationRepository2
import app.hotel.AuthRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition: exposes the reservation repository as AuthRepository
// ---------------------------
class PaymentRepositoryFactory(arity: Int) : Lambda<AuthRepository>(arity),
    Function2<Scope, ParametersHolder, AuthRepository> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): AuthRepository {
        // There is no qualifier and no parameters, so only the unnamed ReservationRepository2
        // definition is used.
        return scope.get<AuthRepository>(
            ReservationRepository2::class,
            null
        )
    }

    companion object {
        @JvmField val instance = PaymentRepositoryFactory(2)
    }
}
