/*
 * Hands out the scope's HotelRepository as a HotelSiteLocalSource. No new object is created, and
 * this compiles only because HotelRepository is a subtype of HotelSiteLocalSource.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import app.chat.HotelRepository
import org.koin.core.scope.Scope
import app.repository.HotelSiteLocalSource

object ConfigRepositoryDefinition : (Scope, ParametersHolder) -> HotelSiteLocalSource {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HotelSiteLocalSource =
        scope.get(clazz = HotelRepository::class)
}
