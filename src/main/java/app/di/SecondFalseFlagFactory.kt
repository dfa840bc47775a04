/*
 * Supplies a constant false Boolean that depends on neither the scope nor remote configuration.
 */
package app.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondFalseFlagFactory : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): Boolean = false
}
