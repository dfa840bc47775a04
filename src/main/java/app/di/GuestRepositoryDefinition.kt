/*
 * Returns the scope's HotelRepository typed as SiteAssetSource. This relies on HotelRepository
 * implementing that type, and no new object is made.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import app.chat.HotelRepository
import org.koin.core.scope.Scope
import app.repository.SiteAssetSource

object GuestRepositoryDefinition : (Scope, ParametersHolder) -> SiteAssetSource {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SiteAssetSource =
        scope.get(clazz = HotelRepository::class)
}
