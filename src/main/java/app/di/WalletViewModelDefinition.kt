package app.di

import app.analytics.AnalyticsLogger
import app.checkin2.TellaNoViewModel
import app.datalayer.AuthUserCoroutineStore
import app.koin.Scope
import app.mapper.ReservationMapper
import app.tellano.ContentCardFactory
import app.parameter.DefinitionParameters
import app.prefs.PreferencesStore
import app.repository.HotelSiteLocalSource
import app.repository.MessageTransformer
import app.repository.OfferSource
import app.repository.ReservationLocalSource
import app.repository.SessionStore
import unlock.QualifierFactory

/**
 * Builds TellaNoViewModel. SessionStore is the only dependency resolved with getOrNull, so the view
 * model may receive null there.
 */
object WalletViewModelDefinition : (Scope, DefinitionParameters) -> TellaNoViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TellaNoViewModel {
        // HotelSiteLocalSource is passed as siteAssetUpdatedBy. The five flags use the same
        // qualifier strings as CheckInViewModel2, so renaming a qualifier means updating both
        // definitions and the registration.
        return TellaNoViewModel(
            analyticsLogger = scope.get<AnalyticsLogger>(),
            reservationLocalSource = scope.get<ReservationLocalSource>(),
            sessionStore = scope.getOrNull<SessionStore>(),
            offerSource = scope.get<OfferSource>(),
            messageTransformer = scope.get<MessageTransformer>(),
            authUserCoroutineStore = scope.get<AuthUserCoroutineStore>(),
            preferencesStore = scope.get<PreferencesStore>(),
            contentCardFactory = scope.get<ContentCardFactory>(),
            siteAssetUpdatedBy = scope.get<HotelSiteLocalSource>(),
            payWithCreditCardEnabled = scope.get(QualifierFactory.named("guestRegistration")),
            keyAppEnabled = scope.get(QualifierFactory.named("keyApp")),
            reservationMapper = scope.get<ReservationMapper>(),
            frontDeskVerificationEnabled = scope.get(QualifierFactory.named("frontDeskVerification")),
            checkinBlockedHours = scope.get(QualifierFactory.named("checkinBlockedHours")),
            useLogin = scope.get(QualifierFactory.named("useLogin"))
        )
    }
}
