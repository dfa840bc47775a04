/*
 * Koin definition that builds HotelRepository from three scope dependencies, each resolved by its
 * constructor parameter type.
 */
package app.di

import app.chat.HotelRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GuestUseCaseFactory : Function2<Scope, ParametersHolder, HotelRepository> {
    override fun invoke(parameters: Scope, secondParameters: ParametersHolder): HotelRepository = HotelRepository(parameters.`get`(), parameters.`get`(), parameters.`get`())
}
