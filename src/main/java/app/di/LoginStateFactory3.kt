/*
 * A Koin factory that assembles the DataLayer from the database repository, demo source, SDK
 * source and Retrofit instance, each resolved from the scope.
 */
package app.di

import app.datalayer.DataLayer
import demo.DemoDataSource
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.repository.dao.DatabaseRepository
import app.dortanex.DortanexDataSource

/**
 * The Boolean bound under the useLogin qualifier becomes firstSignedInOnly, and resolution fails
 * if that binding is absent.
 */
internal val loginStateFactory3: (Scope, ParametersHolder) -> DataLayer = { scope, params ->
    val repository = scope.get<DatabaseRepository>()
    val demo = scope.get<DemoDataSource>()
    val sdk = scope.get<DortanexDataSource>()
    val network = scope.get<Retrofit>()
    
    val qualifier = named("useLogin")
    val useLogin = scope.get<Boolean>(qualifier = qualifier)

    DataLayer(repository, demo, zdkRepository = sdk, network, firstSignedInOnly = useLogin)
}
