/*
 * Constructs a new ScreenStateMapper with no dependencies on every invocation, unlike the mapper
 * definitions that return a shared object.
 */
package app.di

import app.screen.mapper.ScreenStateMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScreenStateMapperFactory : Function2<Scope, ParametersHolder, ScreenStateMapper> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): ScreenStateMapper = ScreenStateMapper()
}
