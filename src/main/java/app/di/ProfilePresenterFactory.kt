/*
 * Supplies a fresh CardRepository around the scope's cardDataLayer, wired exactly as in
 * ChatPresenterFactory.
 */
package app.di

import app.chat.CardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfilePresenterFactory : (Scope, ParametersHolder) -> CardRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): CardRepository =
        CardRepository(cardDataLayer = scope.get())
}
