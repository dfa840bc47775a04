/*
 * Unlike the alias factories beside it, this one constructs a new ReservationRepository around the
 * resolved ReservationFolioSource. Each invocation therefore yields a fresh repository, while the
 * folio source follows the lifetime of its own definition.
 */
package app.di

import app.chat.ReservationRepository
import app.datalayer.ReservationFolioSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition building the reservation repository from its folio source
// ---------------------------
class ConfigWrapperFactory(arity: Int) : Lambda<ReservationRepository>(arity),
    Function2<Scope, ParametersHolder, ReservationRepository> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ReservationRepository {
        return ReservationRepository(scope.get<ReservationFolioSource>())
    }

    companion object {
        @JvmField val instance = ConfigWrapperFactory(2)
    }
}
