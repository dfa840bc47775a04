/*
 * Assembles a CheckInViewModel from six scope lookups, resolved by type except the fourth and
 * fifth, which use the phoneNumberEditable and guestRegistration qualifiers.
 */
package app.di

import app.checkin2.CheckInViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CheckInViewModelFactory : Function2<Scope, ParametersHolder, CheckInViewModel> {
    /**
     * Arguments are positional, so reordering constructor parameters means moving the qualified
     * lookups to match.
     */
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): CheckInViewModel = CheckInViewModel(
        scopedInstance.get(),
        scopedInstance.get(),
        scopedInstance.get(),
        scopedInstance.get(qualifier = named("phoneNumberEditable")),
        scopedInstance.get(qualifier = named("guestRegistration")),
        scopedInstance.get()
    )
}
