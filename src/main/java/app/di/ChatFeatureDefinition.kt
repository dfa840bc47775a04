/*
 * Builds a MessageRepository from five scope dependencies only when the Boolean registered under
 * the "chat" qualifier is true, and returns null otherwise.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.api.ChatRemoteSource
import app.chat.MessageRepository
import app.datalayer.GuestReservationProvider
import org.koin.core.scope.Scope
import app.mapper.MessageMapper
import app.prefs.PreferencesStore
import app.startup2.AppBootstrap

object ChatFeatureDefinition : (Scope, ParametersHolder) -> MessageRepository? {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MessageRepository? {
        // The flag is resolved first. When it is false, none of the five dependencies are
        // requested, so they do not have to be resolvable in that case.
        return if (scope.get<Boolean>(qualifier = named("chat"))) MessageRepository(
            dataLayer = scope.get<GuestReservationProvider>(),
            chatLayer = scope.get<ChatRemoteSource>(),
            webSocketClient = scope.get<AppBootstrap>(),
            sharedPrefsManager = scope.get<PreferencesStore>(),
            messageMapper = scope.get<MessageMapper>()
        ) else null
    }
}
