/*
 * Koin definition that answers HotelSiteSource requests with the scope's HotelRepository instance,
 * looked up without qualifier or parameters.
 */
package app.di

import app.chat.HotelRepository
import app.repository.HotelSiteSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResolveGuestDefinition : Function2<Scope, ParametersHolder, HotelSiteSource> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): HotelSiteSource = parameters.`get`(HotelRepository::class, null, null)
}
