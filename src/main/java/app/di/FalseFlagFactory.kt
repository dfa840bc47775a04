/*
 * Supplies a constant false Boolean, regardless of scope contents or remote configuration.
 */
package app.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FalseFlagFactory : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): Boolean = false
}
