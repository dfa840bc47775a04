package app.di

import app.chat.HotelRepository
import app.koin.Scope
import app.parameter.DefinitionParameters
import hotel.HotelSiteUseCase

/**
 * Exposes the HotelRepository binding as HotelSiteUseCase, so the resolved instance must implement
 * that interface.
 */
object WalletRepositoryDefinition : (Scope, DefinitionParameters) -> HotelSiteUseCase {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): HotelSiteUseCase {
        return scope.get(clazz = HotelRepository::class)
    }
}
