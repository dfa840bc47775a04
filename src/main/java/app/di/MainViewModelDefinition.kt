/*
 * Assembles CheckInViewModel2 from analytics, settings, sync, site, reservation, message, auth,
 * preference and mapper dependencies plus seven values read from named qualifiers. MessageStore is
 * the only dependency fetched with getOrNull, so the view model receives null when no MessageStore
 * is registered. Any other missing definition makes construction throw.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.analytics.AnalyticsLogger
import app.checkin2.CheckInViewModel2
import app.datalayer.AuthUserCoroutineStore
import org.koin.core.scope.Scope
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import app.repository.MessageMapper
import app.repository.MessageStore
import app.repository.ReservationRepository
import app.repository.SettingsUpdater
import app.repository.SiteRepository
import app.repository.SyncController

object MainViewModelDefinition : (Scope, ParametersHolder) -> CheckInViewModel2 {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CheckInViewModel2 {
        // Qualifier names differ from parameter names. "guestRegistration" feeds
        // payWithCreditCardEnabled and "keyApp" feeds keyAppEnabled. WalletViewModelDefinition
        // passes the same two qualifiers as showTutorials and isSoftCheckin, so changing either
        // registered value affects both view models.
        return CheckInViewModel2(
            analyticsLogger = scope.get<AnalyticsLogger>(),
            settingsUpdater = scope.get<SettingsUpdater>(),
            sessionSyncController = scope.get<SyncController>(),
            hotelSiteRepository = scope.get<SiteRepository>(),
            reservationRepository = scope.get<ReservationRepository>(),
            messageMapper = scope.get<MessageMapper>(),
            messageStore = scope.getOrNull<MessageStore>(),
            authUserStore = scope.get<AuthUserCoroutineStore>(),
            preferencesStore = scope.get<PreferencesStore>(),
            reservationMapper = scope.get<ReservationMapper>(),
            frontDeskVerificationEnabled = scope.get(named("frontDeskVerification")),
            checkinBlockedHours = scope.get(named("checkinBlockedHours")),
            payWithCreditCardEnabled = scope.get(named("guestRegistration")),
            paymentEnabled = scope.get(named("payment")),
            folioOnCheckoutEnabled = scope.get(named("folioOnCheckout")),
            keyAppEnabled = scope.get(named("keyApp")),
            pmsPreAuthEnabled = scope.get(named("pmsPreAuth"))
        )
    }
}
