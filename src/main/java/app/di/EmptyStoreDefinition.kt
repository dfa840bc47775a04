/*
 * Koin definition creating a DetailsHolder with no arguments, using nothing from the scope or
 * parameters.
 */
package app.di

import reservation.state.DetailsHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyStoreDefinition : Function2<Scope, ParametersHolder, DetailsHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder) = DetailsHolder()
}
