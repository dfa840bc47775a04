/*
 * Builds a ReservationLandingViewModel from four dependencies, each resolved by its constructor
 * parameter type; any missing definition makes the whole resolution fail.
 */
package app.di

import app.booking.ReservationLandingViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationLandingViewModelFactory : Function2<Scope, ParametersHolder, ReservationLandingViewModel> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): ReservationLandingViewModel = ReservationLandingViewModel(scopedInstance.get(), scopedInstance.get(), scopedInstance.get(), scopedInstance.get())
}
