package app.di

import app.datalayer.DataLayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object AccessPresenterFactory : (Scope, ParametersHolder) -> DataLayer {
    /**
     * useLogin must be registered under the "useLogin" qualifier. The other four dependencies
     * resolve by type alone.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DataLayer = DataLayer(
        dao = scope.get(),
        demoDataSource = scope.get(),
        dortanexDataSource = scope.get(),
        networkMonitor = scope.get(),
        useLogin = scope.get(qualifier = qualifier("useLogin")),
    )
}
