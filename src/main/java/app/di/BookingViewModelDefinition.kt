package app.di

import app.analytics.AnalyticsLogger
import app.checkin4.CheckInViewModel2
import app.prefs.PreferencesStore
import booking.CardUseCase2
import app.guest.GuestRepository
import app.usecase.reservation.KeyUseCase
import booking.ReservationUseCase
import hotel.HotelSiteUseCase
import payment.PaymentRepository

/**
 * Arguments are positional, so this order must match CheckInViewModel2's parameters. The last
 * three come from lookups given "currency", "frontDeskVerification" and "checkinBlockedHours".
 * Each cast throws on null or on a different type, for example an Int where a String is expected.
 */
val BookingViewModelDefinition:
        Function2<jm.c_2, gm.a_2, CheckInViewModel2> =
    { scope: jm.c_2, _: gm.a_2 ->
        CheckInViewModel2(
            scope.a(null, AnalyticsLogger::class, null) as AnalyticsLogger,
            scope.a(null, HotelSiteUseCase::class, null) as HotelSiteUseCase,
            scope.a(null, ReservationUseCase::class, null) as ReservationUseCase,
            scope.a(null, PaymentRepository::class, null) as PaymentRepository,
            scope.a(null, GuestRepository::class, null) as GuestRepository,
            scope.a(null, CardUseCase2::class, null) as CardUseCase2,
            scope.a(null, KeyUseCase::class, null) as KeyUseCase,
            scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            scope.a(
                null,
                String::class,
                hm.b_2.a(
                    "currency",
                ),
            ) as String,
            scope.a(
                null,
                Boolean::class,
                hm.b_2.a(
                    "frontDeskVerification",
                ),
            ) as Boolean,
            scope.a(
                null,
                Int::class,
                hm.b_2.a(
                    "checkinBlockedHours",
                ),
            ) as Int
        )
    }
