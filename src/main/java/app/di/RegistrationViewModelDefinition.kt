package app.di

import app.analytics.AnalyticsLogger
import app.checkin.CheckInViewModel
import app.mapper.CardMappers
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import app.reservation.ReservationCleaner
import app.reservation.ReservationRepository
import app.repository.ReservationSource
import hotel.HotelSiteUseCase
import reservation.state.DetailsHolder

/**
 * Arguments are positional, so this order must match CheckInViewModel's parameters. Four of the
 * five trailing lookups are Booleans, so swapping two of them still compiles but changes
 * behaviour. "showTerms" must yield a TermsSetting, and every cast throws on null or a different
 * type.
 */
val RegistrationViewModelDefinition:
        Function2<jm.c_2, gm.a_2, CheckInViewModel> =
    { scope: jm.c_2, _: gm.a_2 ->
        CheckInViewModel(
            scope.a(null, AnalyticsLogger::class, null) as AnalyticsLogger,
            scope.a(null, HotelSiteUseCase::class, null) as HotelSiteUseCase,
            scope.a(null, ReservationRepository::class, null) as ReservationRepository,
            scope.a(null, ReservationCleaner::class, null) as ReservationCleaner,
            scope.a(null, DetailsHolder::class, null) as DetailsHolder,
            scope.a(null, ReservationMapper::class, null) as ReservationMapper,
            scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            scope.a(null, ReservationSource::class, null) as ReservationSource,
            scope.a(null, CardMappers::class, null) as CardMappers,
            scope.a(
                null,
                Boolean::class,
                hm.b_2.a(
                    "frontDeskVerification",
                ),
            ) as Boolean,
            scope.a(
                null,
                TermsSetting::class,
                hm.b_2.a("showTerms"),
            ) as TermsSetting,
            scope.a(
                null,
                Boolean::class,
                hm.b_2.a(
                    "guestRegistration",
                ),
            ) as Boolean,
            scope.a(
                null,
                Boolean::class,
                hm.b_2.a(
                    "stopUnauthorised",
                ),
            ) as Boolean,
            scope.a(
                null,
                Boolean::class,
                hm.b_2.a("keyApp"),
            ) as Boolean
        )
    }
