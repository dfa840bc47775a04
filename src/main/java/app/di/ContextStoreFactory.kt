/*
 * A Koin factory building a DemoDataSource from one dependency resolved by type from the scope.
 */
package app.di

import demo.DemoDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val contextStoreFactory: (Scope, ParametersHolder) -> DemoDataSource = { scope, _ ->
    DemoDataSource(scope.get())
}
