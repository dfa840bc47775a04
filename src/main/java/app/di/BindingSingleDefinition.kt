/*
 * Koin definition that answers SyncController requests with the scope's ReservationKeyManager
 * instance, looked up without qualifier or parameters.
 */
package app.di

import app.chat.ReservationKeyManager
import app.repository.SyncController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BindingSingleDefinition : Function2<Scope, ParametersHolder, SyncController> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): SyncController = parameters.`get`(ReservationKeyManager::class, null, null)
}
