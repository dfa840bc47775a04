package app.di

import app.chat.HotelRepository
import app.koin.Scope
import app.parameter.DefinitionParameters
import app.repository.HotelSiteLocalSource

/**
 * Exposes the HotelRepository binding as HotelSiteLocalSource, so the resolved instance must
 * implement that interface.
 */
object ConfigRepositoryDefinition : (Scope, DefinitionParameters) -> HotelSiteLocalSource {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): HotelSiteLocalSource =
        scope.get(clazz = HotelRepository::class)
}
