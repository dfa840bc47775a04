package app.di

import app.chat.HotelRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import site.HotelSiteUseCase2

// ---------------------------
// Koin factory definition: exposes the hotel repository as HotelSiteUseCase2
// ---------------------------
class FrontDeskServiceFactory(arity: Int) : Lambda<HotelSiteUseCase2>(arity),
    Function2<Scope, ParametersHolder, HotelSiteUseCase2> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): HotelSiteUseCase2 {
        // Resolves the HotelRepository definition and returns it typed as HotelSiteUseCase2, so
        // this interface follows that binding's lifetime.
        return scope.get<HotelSiteUseCase2>(
            HotelRepository::class,
            null
        )
    }

    companion object {
        @JvmField val instance = FrontDeskServiceFactory(2)
    }
}
