package app.di

import app.chat.HotelRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import hotel.HotelSiteUseCase

// ---------------------------
// Koin factory definition: exposes the hotel repository as HotelSiteUseCase
// ---------------------------
class FrontDeskServiceFactory(arity: Int) : Lambda<HotelSiteUseCase>(arity),
    Function2<Scope, ParametersHolder, HotelSiteUseCase> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): HotelSiteUseCase {
        // Resolves the HotelRepository definition and returns it typed as HotelSiteUseCase, so
        // this interface follows that binding's lifetime.
        return scope.get<HotelSiteUseCase>(
            HotelRepository::class,
            null
        )
    }

    companion object {
        @JvmField val instance = FrontDeskServiceFactory(2)
    }
}
