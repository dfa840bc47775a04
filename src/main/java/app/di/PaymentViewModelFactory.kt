/*
 * Builds the checkout view model from seven resolved services and two Booleans looked up by name,
 * "taxIncluded" and "payment". Dependencies are resolved in the order written, and the first
 * missing registration aborts construction. The "payment" qualifier is the same one
 * GuestRegViewModelFactory uses, so both view models read the same setting.
 */
package app.di

import app.analytics.AnalyticsLogger
import app.checkout2.CheckoutViewModel
import usecase.CardApi
import app.usecase.reservation.KeyUseCase
import app.payment.PaymentUseCase
import usecase.ReservationStateService
import hotel.HotelSiteUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.prefs.PreferencesStore

// ---------------------------
// Koin viewModel definition for checkout
// ---------------------------
class PaymentViewModelFactory(arity: Int) : Lambda<CheckoutViewModel>(arity),
    Function2<Scope, ParametersHolder, CheckoutViewModel> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CheckoutViewModel {
        val analytics = scope.get<AnalyticsLogger>()

        val preferences = scope.get<PreferencesStore>()

        val hotelRepository = scope.get<HotelSiteUseCase>()

        val reservationRepository = scope.get<ReservationStateService>()

        val paymentRepository = scope.get<PaymentUseCase>()

        // This KeyUseCase may be supplied by PreferenceStoreSingleton, which maps it to
        // ReservationKeyManager.
        val keyUseCase = scope.get<KeyUseCase>()

        val cardChargeRepo = scope.get<CardApi>()

        val q1 = named("taxIncluded")
        // taxIncluded and payment are both Boolean and sit next to each other in the constructor
        // call, so swapping them compiles but inverts their meaning.
        val taxIncluded = scope.get<Boolean>(q1)

        val q2 = named("payment")
        val payment = scope.get<Boolean>(q2)

        // Arguments are positional. KeyUseCase here is app.usecase.reservation.KeyUseCase.
        return CheckoutViewModel(
            analytics,
            preferences,
            hotelRepository,
            reservationRepository,
            paymentRepository,
            keyUseCase,
            cardChargeRepo,
            taxIncluded,
            payment
        )
    }

    companion object {
        @JvmField val instance = PaymentViewModelFactory(2)
    }
}
