package app.di

import android.content.Context
import app.koin.Scope
import app.navigation.AppNavigator
import app.parameter.DefinitionParameters

object ContextServiceDefinition2 : (Scope, DefinitionParameters) -> AppNavigator {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AppNavigator {
        // AppNavigator takes the scope's Context and has no other dependency here.
        return AppNavigator(scope.get<Context>())
    }
}
