/*
 * Makes the MessageRepository optional: it is built only when the Boolean registered under "chat"
 * is true, and consumers otherwise receive null.
 */
package app.di

import app.chat.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object ChatFeatureFactory : (Scope, ParametersHolder) -> MessageRepository? {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageRepository? {
        val useCase = scope.get<Boolean>(
            qualifier = qualifier("chat")
        )
        // Returning here first means none of the repository's five dependencies are resolved while
        // the feature is off.
        if (!useCase) return null
        return MessageRepository(
            dataLayer = scope.get(),
            chatLayer = scope.get(),
            webSocketClient = scope.get(),
            sharedPrefsManager = scope.get(),
            messageMapper = scope.get()
        )
    }
}
