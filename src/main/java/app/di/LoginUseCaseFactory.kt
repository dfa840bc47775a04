/*
 * Builds DataLayer the same way as LoginStateFactory: four dependencies by type and one named
 * "useLogin", so constructor changes affect both.
 */
package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object LoginUseCaseFactory : Function2<Scope, ParametersHolder, DataLayer> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(named("useLogin")))
}
