package app.di

import app.chat.HotelRepository
import app.koin.Scope
import app.parameter.DefinitionParameters
import app.repository.SiteRepository

/**
 * Exposes the HotelRepository binding as SiteRepository, so the resolved instance must implement
 * that interface.
 */
object SessionRepositoryDefinition : (Scope, DefinitionParameters) -> SiteRepository {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SiteRepository {
        return scope.get(clazz = HotelRepository::class)
    }
}
