/*
 * Returns the scope's ReservationKeyManager typed as KeyRepository, tying key-repository lookups
 * to that manager's definition.
 */
package app.di

import app.chat.ReservationKeyManager
import app.repository.KeyRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsSingletonFactory : Function2<Scope, ParametersHolder, KeyRepository> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): KeyRepository = scopedInstance.get<ReservationKeyManager>()
}
