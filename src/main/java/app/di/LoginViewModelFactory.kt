/*
 * Creates an AuthViewModel whose authUseCase is the AuthUserCoroutineStore resolved from the
 * scope, building a new view model per call.
 */
package app.di

import app.auth.ui.AuthViewModel
import app.datalayer.AuthUserCoroutineStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelFactory : (Scope, ParametersHolder) -> AuthViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthViewModel {
        val reservationProvider = scope.get<AuthUserCoroutineStore>()
        return AuthViewModel(authUseCase = reservationProvider)
    }
}
