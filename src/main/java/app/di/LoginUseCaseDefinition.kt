package app.di

import app.backend.BackendDataSource
import app.datalayer.DataLayer
import demo.DemoDataSource
import app.koin.Scope
import app.network.NetworkMonitor
import app.parameter.DefinitionParameters
import app.repository.dao.DatabaseRepository
import unlock.QualifierFactory

object LoginUseCaseDefinition : (Scope, DefinitionParameters) -> DataLayer {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): DataLayer {
        // DataLayer gets the "useLogin" named binding, typed by its constructor parameter. All
        // four other dependencies are resolved every time, whatever that flag holds.
        return DataLayer(
            databaseRepository = scope.get<DatabaseRepository>(),
            demoDataSource = scope.get<DemoDataSource>(),
            backendDataSource = scope.get<BackendDataSource>(),
            networkMonitor = scope.get<NetworkMonitor>(),
            useLogin = scope.get(qualifier = QualifierFactory.named("useLogin"))
        )
    }
}
