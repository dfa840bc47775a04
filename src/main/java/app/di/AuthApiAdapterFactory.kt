/*
 * Koin definition that builds a CardRepository from one dependency, resolved from the scope by the
 * constructor's parameter type.
 */
package app.di

import app.chat.CardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthApiAdapterFactory : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): CardRepository = CardRepository(parameters.`get`())
}
