/*
 * Builds a DataLayer wired the same way as AccessPresenterFactory and SessionPresenterFactory,
 * with a new instance on each call.
 */
package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object LoginPresenterFactory : (Scope, ParametersHolder) -> DataLayer {
    /**
     * firstSignedInOnly comes from the Boolean under "useLogin". The qualifier is what tells it
     * apart from the other registered Booleans.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(
        databaseRepository = scope.get(),
        mockRepository = scope.get(),
        zdkRepository = scope.get(),
        authRetrofit = scope.get(),
        firstSignedInOnly = scope.get(qualifier = qualifier("useLogin")),
    )
}
