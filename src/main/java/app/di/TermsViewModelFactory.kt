/*
 * Creates an AuthViewModel2 from the scope's AuthUserCoroutineStore, the same type
 * LoginViewModelFactory passes to AuthViewModel.
 */
package app.di

import app.auth.ui.AuthViewModel2
import app.datalayer.AuthUserCoroutineStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TermsViewModelFactory : (Scope, ParametersHolder) -> AuthViewModel2 {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthViewModel2 {
        val useCase = scope.get<AuthUserCoroutineStore>()
        return AuthViewModel2(authUseCase = useCase)
    }
}
