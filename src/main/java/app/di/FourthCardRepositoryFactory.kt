/*
 * Returns a new CardRepository per invocation, passing the scope's instance for the constructor's
 * parameter type.
 */
package app.di

import app.chat.CardRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FourthCardRepositoryFactory : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): CardRepository = CardRepository(scopedInstance.get())
}
