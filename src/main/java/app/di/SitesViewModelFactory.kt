/*
 * Creates a SitesViewModel from two scope lookups matched by constructor parameter type, in
 * parameter order.
 */
package app.di

import app.checkin2.SitesViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SitesViewModelFactory : Function2<Scope, ParametersHolder, SitesViewModel> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): SitesViewModel = SitesViewModel(scopedInstance.get(), scopedInstance.get())
}
