/*
 * Exposes the scope's HotelRepository as a HotelSiteUseCase, which requires HotelRepository to
 * implement that interface.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

import app.chat.HotelRepository
import org.koin.core.scope.Scope
import hotel.HotelSiteUseCase

object WalletRepositoryDefinition : (Scope, ParametersHolder) -> HotelSiteUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HotelSiteUseCase {
        return scope.get(clazz = HotelRepository::class)
    }
}
