/*
 * Exposes the ReservationKeyManager from the Koin scope as a KeyUseCase, so both types resolve to
 * whatever that definition yields.
 */
package app.di

import app.chat.ReservationKeyManager
import app.usecase.reservation.KeyUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KeyUseCaseSingleton : Function2<Scope, ParametersHolder, KeyUseCase> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): KeyUseCase = scopedInstance.get<ReservationKeyManager>()
}
