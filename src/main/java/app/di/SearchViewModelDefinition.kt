/*
 * Builds a ChatViewModel from the scoped AnalyticsLogger, PreferencesStore, MessageRepository and
 * MessageMapper. The MessageRepository is passed as its useCase. Named arguments keep the order
 * independent of the constructor, and injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.analytics.AnalyticsLogger
import app.mapper.MessageMapper
import app.messaging.MessageRepository
import app.prefs.PreferencesStore
import chat.ChatViewModel

val SearchViewModelDefinition: Function2<Scope, ParametersHolder, ChatViewModel> =
    { scope: Scope, _: ParametersHolder ->
        ChatViewModel(
            analyticsService = scope.get<AnalyticsLogger>(),
            sharedPrefsManager = scope.get<PreferencesStore>(),
            useCase = scope.get<MessageRepository>(),
            messageMapper = scope.get<MessageMapper>()
        )
    }
