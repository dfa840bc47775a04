/*
 * Resolves ReservationKeyManager and returns it typed as ReservationCleaner, so cleaner lookups
 * follow the manager definition's lifetime.
 */
package app.di

import app.chat.ReservationKeyManager
import app.reservation.ReservationCleaner
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReservationCleanerSingleton : Function2<Scope, ParametersHolder, ReservationCleaner> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): ReservationCleaner = scopedInstance.get<ReservationKeyManager>()
}
