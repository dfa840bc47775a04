package app.di

import app.datalayer.DataLayer
import demo.DemoDataSource
import network.NetworkMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.repository.dao.DatabaseRepository
import sdk.SdkDataSource

/**
 * The login flag is resolved as a Boolean under the "useLogin" qualifier, so an unqualified
 * Boolean binding will not satisfy it.
 */
val loginStateFactory3: (Scope, ParametersHolder) -> DataLayer = { scope, params ->
    val repository = scope.get<DatabaseRepository>()
    val demo = scope.get<DemoDataSource>()
    val sdk = scope.get<SdkDataSource>()
    val network = scope.get<NetworkMonitor>()
    
    val qualifier = named("useLogin")
    val useLogin = scope.get<Boolean>(qualifier = qualifier)

    DataLayer(repository, demo, sdkDataSource = sdk, network, useLoginFlow = useLogin)
}
