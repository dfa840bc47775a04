/*
 * Assembles TellaNoViewModel from local reservation, offer, message, auth, preference,
 * card-factory and site sources plus five values read from named qualifiers. Those qualifiers are
 * shared with other definitions: "frontDeskVerification" and "checkinBlockedHours" with
 * CheckinFlowDefinition and MainViewModelDefinition, and "useLogin" with the DataLayer
 * definitions. Changing a registration therefore changes every one of them.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.analytics.AnalyticsLogger
import app.checkin2.TellaNoViewModel
import app.datalayer.AuthUserCoroutineStore
import org.koin.core.scope.Scope
import app.mapper.ReservationMapper
import app.tellano.ContentCardFactory
import app.prefs.PreferencesStore
import app.repository.HotelSiteLocalSource
import app.repository.MessageTransformer
import app.repository.OfferSource
import app.repository.ReservationLocalSource
import app.repository.SessionStore

/**
 * Builds TellaNoViewModel. SessionStore is the only dependency resolved with getOrNull, so the view
 * model may receive null there.
 */
object WalletViewModelDefinition : (Scope, ParametersHolder) -> TellaNoViewModel {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TellaNoViewModel {
        // Parameter names do not follow the qualifiers: "guestRegistration" becomes showTutorials,
        // "keyApp" becomes isSoftCheckin, "frontDeskVerification" becomes isPreCheckinEnabled,
        // "checkinBlockedHours" becomes checkinHoursBefore and "useLogin" becomes isAuthRequired.
        // Each type is inferred from its constructor parameter.
        return TellaNoViewModel(
            analyticsService = scope.get<AnalyticsLogger>(),
            reservationUseCase = scope.get<ReservationLocalSource>(),
            sessionHandle = scope.getOrNull<SessionStore>(),
            offerUseCase = scope.get<OfferSource>(),
            cardUseCase = scope.get<MessageTransformer>(),
            authUseCase = scope.get<AuthUserCoroutineStore>(),
            sharedPrefsManager = scope.get<PreferencesStore>(),
            cardModel = scope.get<ContentCardFactory>(),
            hotelSiteUseCase = scope.get<HotelSiteLocalSource>(),
            showTutorials = scope.get(named("guestRegistration")),
            isSoftCheckin = scope.get(named("keyApp")),
            mapper = scope.get<ReservationMapper>(),
            isPreCheckinEnabled = scope.get(named("frontDeskVerification")),
            checkinHoursBefore = scope.get(named("checkinBlockedHours")),
            isAuthRequired = scope.get(named("useLogin"))
        )
    }
}
