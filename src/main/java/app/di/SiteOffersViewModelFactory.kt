/*
 * Builds a SiteOffersViewModel from two dependencies, each resolved from the Koin scope by the
 * matching constructor parameter's type.
 */
package app.di

import app.checkin2.SiteOffersViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SiteOffersViewModelFactory : Function2<Scope, ParametersHolder, SiteOffersViewModel> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): SiteOffersViewModel = SiteOffersViewModel(scopedInstance.get(), scopedInstance.get())
}
