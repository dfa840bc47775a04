/*
 * Wraps the scope's cardDataLayer in a new CardRepository on every call.
 */
package app.di

import app.chat.CardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatPresenterFactory : (Scope, ParametersHolder) -> CardRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): CardRepository =
        CardRepository(cardDataLayer = scope.get())
}
