package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.analytics.AnalyticsLogger
import app.checkin.CheckInViewModel
import app.mapper.CardMappers
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import app.reservation.ReservationCleaner
import app.reservation.ReservationRepository
import hotel.HotelSiteUseCase
import reservation.state.DetailsHolder

/**
 * Arguments are positional, so this order must match CheckInViewModel's parameters. Four of the
 * five trailing lookups are Booleans, so swapping two of them still compiles but changes
 * behaviour. "showTerms" must yield a SdkConfigKey, and every cast throws on null or a different
 * type.
 */
val RegistrationViewModelDefinition:
        Function2<Scope, ParametersHolder, CheckInViewModel> =
    { scope: Scope, _: ParametersHolder ->
        CheckInViewModel(
            scope.get<AnalyticsLogger>(),
            scope.get<HotelSiteUseCase>(),
            scope.get<ReservationRepository>(),
            scope.get<ReservationCleaner>(),
            scope.get<DetailsHolder>(),
            scope.get<ReservationMapper>(),
            scope.get<PreferencesStore>(),
            scope.get<app.reservation.ReservationMapper>(),
            scope.get<CardMappers>(),
            scope.get<Boolean>(named("frontDeskVerification")),
            scope.get<SdkConfigKey>(named("showTerms")),
            scope.get<Boolean>(named("guestRegistration")),
            scope.get<Boolean>(named("stopUnauthorised")),
            scope.get<Boolean>(named("keyApp"))
        )
    }
