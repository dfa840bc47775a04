package app.di

import app.analytics.AnalyticsLogger
import app.mapper.MessageMapper
import app.messaging.MessageRepository
import app.prefs.PreferencesStore
import chat.ChatViewModel

/**
 * Named arguments match ChatViewModel's parameters by name, so reordering its constructor needs no
 * change here. Each cast throws on a wrong type.
 */
val SearchViewModelDefinition: Function2<jm.c_2, gm.a_2, ChatViewModel> =
    { scope: jm.c_2, _: gm.a_2 ->
        ChatViewModel(
            analyticsLogger = scope.a(null, AnalyticsLogger::class, null) as AnalyticsLogger,
            preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore,
            messageRepository = scope.a(null, MessageRepository::class, null) as MessageRepository,
            messageMapper = scope.a(null, MessageMapper::class, null) as MessageMapper
        )
    }
