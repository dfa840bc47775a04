/*
 * Koin definition that builds DataLayer from four type-resolved dependencies plus a fifth looked
 * up under the "useLogin" qualifier.
 */
package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object LoginStateFactory : Function2<Scope, ParametersHolder, DataLayer> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(named("useLogin")))
}
