/*
 * Assembles a DataLayer from the database repository, the demo and Dortanex data sources, the
 * Retrofit instance and the Boolean registered under the name "useLogin". Nothing is cached here,
 * so each invocation builds a new DataLayer.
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
internal class LoginConfigFactory(arity: Int) : Lambda<DataLayer>(arity),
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
        // The qualifier text must match the registration of the "useLogin" Boolean exactly, or
        // resolution fails.
        val useLogin = scope.get<Boolean>(q)

        // The arguments are positional; the Retrofit instance travels in the networkMonitor slot.
        return DataLayer(
            databaseRepository,
            demoDataSource,
            remoteDataSource,
            networkMonitor,
            useLogin
        )
    }

    companion object {
        @JvmField val instance = LoginConfigFactory(2)
    }
}
