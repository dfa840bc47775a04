package app.di

import app.analytics.AnalyticsLogger
import app.checkin2.HotelViewModel
import app.koin.Scope
import app.parameter.DefinitionParameters
import app.repository.SiteAssetSource

object ProfileViewModelDefinition : (Scope, DefinitionParameters) -> HotelViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): HotelViewModel {
        // HotelViewModel takes no feature flags. Both dependencies are resolved with get rather
        // than getOrNull.
        return HotelViewModel(
            analyticsLogger = scope.get<AnalyticsLogger>(),
            siteAssetSource = scope.get<SiteAssetSource>()
        )
    }
}
