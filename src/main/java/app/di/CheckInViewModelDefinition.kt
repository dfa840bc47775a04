/*
 * Koin definition that builds SplashViewModel from nine scope dependencies and ignores the
 * parameters holder.
 */
package app.di

import app.sites.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckInViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> {
    /**
     * Each get() takes its type from the matching constructor parameter, so a changed
     * SplashViewModel signature needs matching registrations.
     */
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): SplashViewModel = SplashViewModel(
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`(),
        parameters.`get`()
    )
}
