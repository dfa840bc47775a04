/*
 * Resolves four collaborators plus the Boolean named "useLogin" from the scope and wraps them in a
 * new DataLayer on every call, with call-site parameters left unread.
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
internal class LoginFlowFactory(arity: Int) : Lambda<DataLayer>(arity),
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
        // A misspelled qualifier finds no definition and aborts the whole construction.
        val useLogin = scope.get<Boolean>(q)

        // The order of these five arguments has to follow the DataLayer constructor, with the
        // Retrofit object fourth and the flag last.
        return DataLayer(
            databaseRepository,
            demoDataSource,
            remoteDataSource,
            networkMonitor,
            useLogin
        )
    }

    companion object {
        @JvmField val instance = LoginFlowFactory(2)
    }
}
