package app.di

import app.api.ChatRemoteSource
import app.chat.MessageRepository
import app.datalayer.GuestReservationProvider
import app.koin.Scope
import app.mapper.MessageMapper
import app.parameter.DefinitionParameters
import app.prefs.PreferencesStore
import app.startup2.AppBootstrap
import unlock.QualifierFactory

object ChatFeatureDefinition : (Scope, DefinitionParameters) -> MessageRepository? {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MessageRepository? {
        // When the "chat" flag is false this returns null without resolving any chat dependency,
        // so those bindings are needed only while chat is enabled.
        return if (scope.get<Boolean>(qualifier = QualifierFactory.named("chat"))) MessageRepository(
            guestReservationProvider = scope.get<GuestReservationProvider>(),
            remoteSource = scope.get<ChatRemoteSource>(),
            appBootstrap = scope.get<AppBootstrap>(),
            preferencesStore = scope.get<PreferencesStore>(),
            messageMapper = scope.get<MessageMapper>()
        ) else null
    }
}
