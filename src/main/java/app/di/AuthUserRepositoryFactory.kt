/*
 * Builds an AuthUserRepository whose single dependency Koin looks up by parameter type, failing
 * resolution when no matching definition exists.
 */
package app.di

import app.chat.AuthUserRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthUserRepositoryFactory : Function2<Scope, ParametersHolder, AuthUserRepository> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): AuthUserRepository = AuthUserRepository(scopedInstance.get())
}
