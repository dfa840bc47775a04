/*
 * Builds a FindReservationViewModel by resolving its five collaborators from the current Koin
 * scope and passing them positionally to its constructor. Each lookup fails if its type has no
 * registration, and the call-site parameters are not used.
 */
package app.di

import app.analytics.AnalyticsLogger
import app.findreservation.FindReservationViewModel
import app.hotel.AuthRepository
import app.hotel.CardLookup
import hotel.HotelSiteUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.PreferencesStore

// ---------------------------
// Koin viewModel definition for finding a reservation
// ---------------------------
class CheckInViewModelFactoryAlt(arity: Int) : Lambda<FindReservationViewModel>(arity),
    Function2<Scope, ParametersHolder, FindReservationViewModel> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): FindReservationViewModel {
        val analytics = scope.get<AnalyticsLogger>()

        val authRepository = scope.get<AuthRepository>()

        // If FrontDeskServiceFactory supplies this HotelSiteUseCase, the view model receives the
        // HotelRepository object behind that interface.
        val hotelRepo = scope.get<HotelSiteUseCase>()

        val cardRepo = scope.get<CardLookup>()

        val preferences = scope.get<PreferencesStore>()

        // The arguments are positional, so their order here has to follow the constructor's
        // parameter order.
        return FindReservationViewModel(
            analytics,
            authRepository,
            hotelRepo,
            cardRepo,
            preferences
        )
    }

    companion object {
        @JvmField val instance = CheckInViewModelFactoryAlt(2)
    }
}
