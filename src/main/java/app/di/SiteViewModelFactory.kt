/*
 * A Koin factory building the reservation details view model. Its analytics, preferences,
 * reservation and hotel-site dependencies are each resolved by type from the scope and passed by
 * name.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reservationdetails.ReservationDetailsViewModel

val siteViewModelFactory: (Scope, ParametersHolder) -> ReservationDetailsViewModel = { scope, _ ->
    ReservationDetailsViewModel(
        analyticsService = scope.get(),
        sharedPrefsManager = scope.get(),
        reservationUseCase = scope.get(),
        hotelSiteUseCase = scope.get()
    )
}
