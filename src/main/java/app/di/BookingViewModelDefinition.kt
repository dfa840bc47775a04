/*
 * Builds a CheckInViewModel2 from eight scoped services plus three named settings: the "currency"
 * String, the "frontDeskVerification" Boolean and the "checkinBlockedHours" Int.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.analytics.AnalyticsLogger
import app.checkin4.CheckInViewModel2
import app.prefs.PreferencesStore
import usecase.CardUseCase2
import app.guest.GuestRepository
import app.usecase.reservation.KeyUseCase
import usecase.ReservationUseCase
import hotel.HotelSiteUseCase
import app.payment.PaymentUseCase

/**
 * Arguments are positional, so their order must match the CheckInViewModel2 constructor. Koin
 * throws at resolution if any type, or any type and qualifier pair, has no definition.
 */
val BookingViewModelDefinition:
        Function2<Scope, ParametersHolder, CheckInViewModel2> =
    { scope: Scope, _: ParametersHolder ->
        CheckInViewModel2(
            scope.get<AnalyticsLogger>(),
            scope.get<HotelSiteUseCase>(),
            scope.get<ReservationUseCase>(),
            scope.get<PaymentUseCase>(),
            scope.get<GuestRepository>(),
            scope.get<CardUseCase2>(),
            scope.get<KeyUseCase>(),
            scope.get<PreferencesStore>(),
            scope.get<String>(named("currency")),
            scope.get<Boolean>(named("frontDeskVerification")),
            scope.get<Int>(named("checkinBlockedHours"))
        )
    }
