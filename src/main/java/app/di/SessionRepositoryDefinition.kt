/*
 * Returns the scope's HotelRepository typed as SiteRepository. This compiles only because
 * HotelRepository is a subtype of SiteRepository.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import app.chat.HotelRepository
import org.koin.core.scope.Scope
import app.repository.SiteRepository

object SessionRepositoryDefinition : (Scope, ParametersHolder) -> SiteRepository {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SiteRepository {
        return scope.get(clazz = HotelRepository::class)
    }
}
