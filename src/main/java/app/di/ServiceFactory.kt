/*
 * A Koin factory building a GuestAnswerManager from three dependencies, each resolved by type from
 * the scope in argument order.
 */
package app.di

import app.chat.GuestAnswerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val serviceFactory: (Scope, ParametersHolder) -> GuestAnswerManager = { scope, _ ->
    GuestAnswerManager(scope.get(), scope.get(), scope.get())
}
