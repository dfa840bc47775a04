package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object LoginPresenterFactory : (Scope, ParametersHolder) -> DataLayer {
    /**
     * Every call builds a separate DataLayer. Only useLogin needs its "useLogin" qualifier to
     * resolve.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(
        dao = scope.get(),
        demoDataSource = scope.get(),
        dortanexDataSource = scope.get(),
        networkMonitor = scope.get(),
        useLogin = scope.get(qualifier = qualifier("useLogin")),
    )
}
