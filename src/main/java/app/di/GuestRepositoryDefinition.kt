package app.di

import app.chat.HotelRepository
import app.koin.Scope
import app.parameter.DefinitionParameters
import app.repository.SiteAssetSource

/**
 * Exposes the HotelRepository binding as SiteAssetSource, so the resolved instance must implement
 * that interface.
 */
object GuestRepositoryDefinition : (Scope, DefinitionParameters) -> SiteAssetSource {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SiteAssetSource =
        scope.get(clazz = HotelRepository::class)
}
