/*
 * Builds the guest registration view model from five resolved services and seven configuration
 * values looked up by named qualifier: six Booleans and the Int checkinBlockedHours. Each
 * qualifier string must match the name used when that value was registered, or resolution fails.
 * GuestRegistrationFlag and PaymentFlag read Remote Config keys with the same names, so if they
 * are registered under those names, these flags reflect the active config at resolution time.
 */
package app.di

import app.analytics.AnalyticsLogger
import hotel.HotelSiteUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.prefs.PreferencesStore
import app.checkin4.GuestRegViewModel
import app.booking.BookingRepository
import usecase.CardUseCase2
import usecase.ReservationUseCase

// ---------------------------
// Koin viewModel definition; feature flags and the blocked-hours limit come from named qualifiers
// ---------------------------
class GuestRegViewModelFactory(arity: Int) : Lambda<GuestRegViewModel>(arity),
    Function2<Scope, ParametersHolder, GuestRegViewModel> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): GuestRegViewModel {
        val analytics = scope.get<AnalyticsLogger>()

        val hotelRepo = scope.get<HotelSiteUseCase>()

        val reservationRepo = scope.get<ReservationUseCase>()

        val bookingRepo = scope.get<BookingRepository>()

        val cardRepo = scope.get<CardUseCase2>()

        val q1 = named("pmsPreAuth")
        val pmsPreAuth = scope.get<Boolean>(q1)

        val q2 = named("additionalGuestRegistration")
        val additionalGuestReg = scope.get<Boolean>(q2)

        val q3 = named("checkinBlockedHours")
        val checkinBlockedHours = scope.get<Int>(q3)

        val preferences = scope.get<PreferencesStore>()

        val q4 = named("frontDeskVerification")
        val frontDeskVerification = scope.get<Boolean>(q4)

        val q5 = named("guestRegistration")
        val guestRegistration = scope.get<Boolean>(q5)

        val q6 = named("payment")
        val payment = scope.get<Boolean>(q6)

        val q7 = named("signature")
        val signature = scope.get<Boolean>(q7)

        // The arguments are positional and follow a different order from the lookups: preferences
        // goes after frontDeskVerification. Several Booleans sit side by side, such as pmsPreAuth
        // and additionalGuestReg, so swapping two of them still compiles but silently changes
        // behavior.
        return GuestRegViewModel(
            analytics,
            hotelRepo,
            reservationRepo,
            bookingRepo,
            cardRepo,
            pmsPreAuth,
            additionalGuestReg,
            checkinBlockedHours,
            frontDeskVerification,
            preferences,
            guestRegistration,
            payment,
            signature
        )
    }

    companion object {
        @JvmField val instance = GuestRegViewModelFactory(2)
    }
}
