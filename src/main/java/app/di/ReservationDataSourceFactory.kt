/*
 * Exposes the object registered for HotelRepository under the CustomerSitesSource type. Together
 * with the SitesRepository and HotelSiteUseCase factories, one HotelRepository registration can
 * serve three interfaces.
 */
package app.di

import app.chat.HotelRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.CustomerSitesSource

// ---------------------------
// Koin factory definition: exposes the hotel repository as CustomerSitesSource
// ---------------------------
class ReservationDataSourceFactory(arity: Int) : Lambda<CustomerSitesSource>(arity),
    Function2<Scope, ParametersHolder, CustomerSitesSource> {

    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CustomerSitesSource {
        // The resolved object must implement CustomerSitesSource for the typed return to succeed.
        return scope.get<CustomerSitesSource>(
            HotelRepository::class,
            null
        )
    }

    companion object {
        @JvmField
        val instance = ReservationDataSourceFactory(2)
    }
}
