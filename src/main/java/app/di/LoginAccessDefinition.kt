package app.di

import app.datalayer.DataLayer
import app.remote.RemoteDataSource
import app.repository.dao.DatabaseRepository
import demo.DemoDataSource
import network.NetworkMonitor

/**
 * Builds a DataLayer whose isLoginEnabled comes from the lookup given "useLogin", which must be a
 * Boolean.
 */
object LoginAccessDefinition : Function2<jm.c_2, gm.a_2, DataLayer> {
    /**
     * Each cast throws if its value is null or of another type, so construction fails immediately.
     */
    override fun invoke(
        scope: jm.c_2,
        params: gm.a_2,
    ): DataLayer = DataLayer(
        databaseRepository = scope.a(null, DatabaseRepository::class, null) as DatabaseRepository,
        demoDataSource = scope.a(null, DemoDataSource::class, null) as DemoDataSource,
        remoteDataSource = scope.a(null, RemoteDataSource::class, null) as RemoteDataSource,
        networkMonitor = scope.a(null, NetworkMonitor::class, null) as NetworkMonitor,
        isLoginEnabled = scope.a(
            null,
            Boolean::class,
            hm.b_2.a("useLogin"),
        ) as Boolean,
    )
}
