/*
 * Returns the ReservationMapper object itself, so every lookup gets the same instance.
 */
package app.di

import app.mapper.ReservationMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReservationMapperSingleton : Function2<Scope, ParametersHolder, ReservationMapper> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): ReservationMapper = ReservationMapper
}
