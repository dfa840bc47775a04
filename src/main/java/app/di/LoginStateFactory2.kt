/*
 * Pulls the database repository, both data sources, the Retrofit instance and the Boolean
 * qualified "useLogin" out of the scope and constructs a new DataLayer from them on every
 * resolution.
 */
package app.di

import app.repository.dao.DatabaseRepository
import app.datalayer.DataLayer
import demo.DemoDataSource
import kotlin.jvm.internal.Lambda
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.dortanex.DortanexDataSource

// ---------------------------
// Koin factory definition for the data layer
// ---------------------------
internal class LoginStateFactory2(arity: Int) : Lambda<DataLayer>(arity),
    Function2<Scope, ParametersHolder, DataLayer> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): DataLayer {
        val databaseRepository = scope.get<DatabaseRepository>()

        val demoDataSource = scope.get<DemoDataSource>()

        val remoteDataSource = scope.get<DortanexDataSource>()

        val networkMonitor = scope.get<Retrofit>()

        val q = named("useLogin")
        // Lookup by name: if no Boolean is registered as "useLogin", resolution throws before the
        // DataLayer is built.
        val useLogin = scope.get<Boolean>(q)

        // The constructor call is positional, so moving an argument changes what the DataLayer
        // receives.
        return DataLayer(
            databaseRepository,
            demoDataSource,
            remoteDataSource,
            networkMonitor,
            useLogin
        )
    }

    companion object {
        @JvmField val instance = LoginStateFactory2(2)
    }
}
