package app.di

import app.dortanex.DortanexDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceDefinition : Function2<Scope, ParametersHolder, DortanexDataSource> {
    /**
     * All three DortanexDataSource arguments resolve from the scope by parameter type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = DortanexDataSource(scope.get(), scope.get(), scope.get())
}
