/*
 * Hands back the SiteMapper object directly, so every resolution yields the same instance.
 */
package app.di

import app.mapper.SiteMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SiteMapperSingleton : Function2<Scope, ParametersHolder, SiteMapper> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): SiteMapper = SiteMapper
}
