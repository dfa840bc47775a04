/*
 * Builds a DataLayer whose constructor arguments are all resolved from the given Koin scope by
 * type, so each call gives a new instance.
 */
package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object AccessPresenterFactory : (Scope, ParametersHolder) -> DataLayer {
    /**
     * firstSignedInOnly takes the Boolean registered under "useLogin". The qualifier is needed
     * because other Booleans, such as "chat", are registered too.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(
        databaseRepository = scope.get(),
        mockRepository = scope.get(),
        zdkRepository = scope.get(),
        authRetrofit = scope.get(),
        firstSignedInOnly = scope.get(qualifier = qualifier("useLogin")),
    )
}
