/*
 * Builds KeyWalletViewModel from analytics, preferences, a HotelSiteUseCase, key and reservation
 * sources, and the Telmerex SDK manager. Every dependency is fetched with get, so any missing
 * definition makes construction throw. WalletRepositoryDefinition is one definition that supplies
 * the HotelSiteUseCase from HotelRepository.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.analytics.AnalyticsLogger
import app.checkin2.KeyWalletViewModel
import org.koin.core.scope.Scope
import app.prefs.PreferencesStore
import app.repository.KeyRepository
import app.repository.ReservationSource
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import hotel.HotelSiteUseCase

object WalletSetupViewModelDefinition : (Scope, ParametersHolder) -> KeyWalletViewModel {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): KeyWalletViewModel {
        // The "addGoogleWalletButton" value is passed as telmerexEnabled. Its type is inferred
        // from that constructor parameter, so the registered value must match it.
        return KeyWalletViewModel(
            analyticsService = scope.get<AnalyticsLogger>(),
            sharedPrefsManager = scope.get<PreferencesStore>(),
            hotelSiteUseCase = scope.get<HotelSiteUseCase>(),
            useCase = scope.get<KeyRepository>(),
            reservationUseCase = scope.get<ReservationSource>(),
            telmerexManager = scope.get<TelmerexMobileSdkManager>(),
            telmerexEnabled = scope.get(qualifier = named("addGoogleWalletButton"))
        )
    }
}
