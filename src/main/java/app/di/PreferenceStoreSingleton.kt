package app.di

import app.chat.ReservationKeyManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.KeyUseCase2

// ---------------------------
// Koin single definition: exposes the reservation key manager as KeyUseCase2
// ---------------------------
class PreferenceStoreSingleton(arity: Int) : Lambda<KeyUseCase2>(arity),
    Function2<Scope, ParametersHolder, KeyUseCase2> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): KeyUseCase2 {
        // Hands out the ReservationKeyManager definition as KeyUseCase2. If that definition is a
        // single, all KeyUseCase2 consumers share one instance.
        return scope.get<KeyUseCase2>(
            ReservationKeyManager::class,
            null
        )
    }

    companion object {
        @JvmField val instance = PreferenceStoreSingleton(2)
    }
}
