package app.di

import app.chat.HotelRepository
import app.repository.SiteSelectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters passed in are not forwarded to the repository lookup.
 */
object ItemDetailFactory : (Scope, ParametersHolder) -> SiteSelectionUseCase {
    // Resolved by its concrete type and handed out as the use case.
    override fun invoke(scope: Scope, params: ParametersHolder): SiteSelectionUseCase =
        scope.get(HotelRepository::class)
}
