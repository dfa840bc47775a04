package app.di

import app.analytics.AnalyticsLogger
import app.checkin2.KeyWalletViewModel
import app.koin.Scope
import app.parameter.DefinitionParameters
import app.prefs.PreferencesStore
import app.repository.KeyRepository
import app.repository.ReservationSource
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import hotel.HotelSiteUseCase
import unlock.QualifierFactory

object WalletSetupViewModelDefinition : (Scope, DefinitionParameters) -> KeyWalletViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): KeyWalletViewModel {
        // KeyRepository is passed as walletProvider and ReservationSource as
        // reservationWalletProvider. addGoogleWalletButtonEnabled comes from the
        // "addGoogleWalletButton" named binding.
        return KeyWalletViewModel(
            analyticsLogger = scope.get<AnalyticsLogger>(),
            preferencesStore = scope.get<PreferencesStore>(),
            hotelSiteUseCase = scope.get<HotelSiteUseCase>(),
            walletProvider = scope.get<KeyRepository>(),
            reservationWalletProvider = scope.get<ReservationSource>(),
            telmerexMobileSdkManager = scope.get<TelmerexMobileSdkManager>(),
            addGoogleWalletButtonEnabled = scope.get(qualifier = QualifierFactory.named("addGoogleWalletButton"))
        )
    }
}
