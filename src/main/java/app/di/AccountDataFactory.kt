/*
 * Resolves the object registered under HotelRepository and hands it back to Koin as a
 * SitesRepository, so SitesRepository consumers get whatever lifetime that HotelRepository
 * definition has.
 */
package app.di

import app.booking.SitesRepository
import app.chat.HotelRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition: exposes the hotel repository as SitesRepository
// ---------------------------
internal class AccountDataFactory(arity: Int) : Lambda<SitesRepository>(arity),
    Function2<Scope, ParametersHolder, SitesRepository> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): SitesRepository {
        // Parameters passed at the call site are not read, and the resolved object has to
        // implement SitesRepository for the typed return to succeed.
        return scope.get<SitesRepository>(
            HotelRepository::class,
            null
        )
    }

    companion object {
        @JvmField val instance = AccountDataFactory(2)
    }
}
