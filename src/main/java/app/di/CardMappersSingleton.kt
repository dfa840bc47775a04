/*
 * Hands Koin the CardMappers object itself, so every resolution yields that one shared instance.
 */
package app.di

import app.mapper.CardMappers
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardMappersSingleton : Function2<Scope, ParametersHolder, CardMappers> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): CardMappers = CardMappers
}
