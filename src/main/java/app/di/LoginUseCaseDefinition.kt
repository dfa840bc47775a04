/*
 * Has the same body as LoginFlowDefinition: it creates a DataLayer from the same four sources and
 * the "useLogin" value, so both definitions produce equivalently wired instances.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.dortanex.DortanexDataSource
import app.datalayer.DataLayer
import demo.DemoDataSource
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.repository.dao.DatabaseRepository

internal object LoginUseCaseDefinition : (Scope, ParametersHolder) -> DataLayer {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DataLayer {
        // The "useLogin" lookup has no type argument. Its type is inferred from firstSignedInOnly,
        // and the registered value must match that type.
        return DataLayer(
            databaseRepository = scope.get<DatabaseRepository>(),
            mockRepository = scope.get<DemoDataSource>(),
            zdkRepository = scope.get<DortanexDataSource>(),
            authRetrofit = scope.get<Retrofit>(),
            firstSignedInOnly = scope.get(qualifier = named("useLogin"))
        )
    }
}
