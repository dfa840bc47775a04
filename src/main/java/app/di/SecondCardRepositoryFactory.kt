/*
 * Creates a fresh CardRepository per call, its one dependency resolved from the Koin scope by
 * parameter type.
 */
package app.di

import app.chat.CardRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondCardRepositoryFactory : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): CardRepository = CardRepository(scopedInstance.get())
}
