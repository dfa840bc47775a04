/*
 * Creates a HotelViewModel from the analytics logger and a SiteAssetSource.
 * GuestRepositoryDefinition is one definition that produces that source from the scope's
 * HotelRepository.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import app.analytics.AnalyticsLogger
import app.checkin2.HotelViewModel
import org.koin.core.scope.Scope
import app.repository.SiteAssetSource

object ProfileViewModelDefinition : (Scope, ParametersHolder) -> HotelViewModel {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HotelViewModel {
        return HotelViewModel(
            analyticsService = scope.get<AnalyticsLogger>(),
            hotelSiteUseCase = scope.get<SiteAssetSource>()
        )
    }
}
