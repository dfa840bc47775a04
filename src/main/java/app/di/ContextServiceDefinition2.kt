/*
 * Wraps the scope's Context in a new AppNavigator each time this definition is invoked, without
 * reading any parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import android.content.Context
import org.koin.core.scope.Scope
import app.navigation.AppNavigator

object ContextServiceDefinition2 : (Scope, ParametersHolder) -> AppNavigator {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AppNavigator {
        return AppNavigator(scope.get<Context>())
    }
}
