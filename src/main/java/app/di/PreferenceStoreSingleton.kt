package app.di

import app.chat.ReservationKeyManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase.reservation.KeyUseCase

// ---------------------------
// Koin single definition: exposes the reservation key manager as KeyUseCase
// ---------------------------
class PreferenceStoreSingleton(arity: Int) : Lambda<KeyUseCase>(arity),
    Function2<Scope, ParametersHolder, KeyUseCase> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): KeyUseCase {
        // Hands out the ReservationKeyManager definition as KeyUseCase. If that definition is a
        // single, all KeyUseCase consumers share one instance.
        return scope.get<KeyUseCase>(
            ReservationKeyManager::class,
            null
        )
    }

    companion object {
        @JvmField val instance = PreferenceStoreSingleton(2)
    }
}
