/*
 * Creates a fresh DataLayer each time it is invoked, feeding it the database repository, demo and
 * Dortanex data sources, Retrofit, and the "useLogin" flag, all resolved from the current scope.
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
internal class LoginSessionFactory(arity: Int) : Lambda<DataLayer>(arity),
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
        // Only a Boolean registered under exactly this name satisfies the lookup.
        val useLogin = scope.get<Boolean>(q)

        // The arguments are positional: the database repository comes first, and the flag is the
        // final argument.
        return DataLayer(
            databaseRepository,
            demoDataSource,
            remoteDataSource,
            networkMonitor,
            useLogin
        )
    }

    companion object {
        @JvmField val instance = LoginSessionFactory(2)
    }
}
