/*
 * Builds a DataLayer from scope dependencies, resolving each by type. Every call yields a new
 * instance.
 */
package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object SessionPresenterFactory : (Scope, ParametersHolder) -> DataLayer {
    /**
     * firstSignedInOnly is resolved through the "useLogin" qualifier, since a plain Boolean lookup
     * would not pick one definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(
        databaseRepository = scope.get(),
        mockRepository = scope.get(),
        zdkRepository = scope.get(),
        authRetrofit = scope.get(),
        firstSignedInOnly = scope.get(qualifier = qualifier("useLogin")),
    )
}
