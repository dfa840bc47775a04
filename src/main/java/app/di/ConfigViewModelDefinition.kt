/*
 * Koin definition that builds CheckInViewModel from nine dependencies resolved by type and five
 * resolved by name qualifier.
 */
package app.di

import app.checkin.CheckInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ConfigViewModelDefinition : Function2<Scope, ParametersHolder, CheckInViewModel> {
    /**
     * Each named qualifier needs a definition under that exact name, or Koin throws when this view
     * model is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = CheckInViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("frontDeskVerification")),
        scope.get(named("showTerms")),
        scope.get(named("guestRegistration")),
        scope.get(named("stopUnauthorised")),
        scope.get(named("keyApp"))
    )
}
