/*
 * Builds a DataLayer from the scoped database, demo and Dortanex data sources plus the unqualified
 * Retrofit instance. The Boolean registered under the name "useLogin" becomes firstSignedInOnly,
 * so construction fails if that named definition is absent.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.datalayer.DataLayer
import app.dortanex.DortanexDataSource
import app.repository.dao.DatabaseRepository
import demo.DemoDataSource
import retrofit2.Retrofit

internal object LoginSessionDefinition : Function2<Scope, ParametersHolder, DataLayer> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DataLayer = DataLayer(
        databaseRepository = scope.get<DatabaseRepository>(),
        mockRepository = scope.get<DemoDataSource>(),
        zdkRepository = scope.get<DortanexDataSource>(),
        authRetrofit = scope.get<Retrofit>(),
        firstSignedInOnly = scope.get<Boolean>(named("useLogin")),
    )
}
