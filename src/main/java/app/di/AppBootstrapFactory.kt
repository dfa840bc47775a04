/*
 * Supplies a freshly constructed AppBootstrap on every invocation and takes nothing from the
 * scope.
 */
package app.di

import app.startup2.AppBootstrap
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppBootstrapFactory : Function2<Scope, ParametersHolder, AppBootstrap> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): AppBootstrap = AppBootstrap()
}
