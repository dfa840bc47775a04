package app.messaging

import androidx.lifecycle.x_2
import androidx.lifecycle.y_2
import chat.PollUnreadMessages
import app.session.ApiSession
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages

/**
 * Server-facing calls take an explicit ApiSession and return their outcome wrapped in Result.
 */
interface MessageRepository {
    fun observeUnreadCount(): y_2

    fun observeMessages(): x_2<MessageData>

    suspend fun loadMessageById(id: String): MessageData?

    suspend fun markAsRead(
        s: ApiSession,
        m: MessageData,
    ): Result<MessageData>

    suspend fun fetchThread(
        s: ApiSession,
        m: MessageData,
    ): Result<List<Message>>

    suspend fun saveMessage(
        s: ApiSession,
        m: MessageData,
    ): Result<Boolean>

    /**
     * Nullable, so callers must handle having no session.
     */
    suspend fun getSession(): ApiSession?

    fun insertMessage(
        m: Message,
        l: PollUnreadMessages,
    ): Any?

    fun clearSession()

    suspend fun updateDeviceToken(
        s: ApiSession,
        t: String?,
        t1: String,
    )

    suspend fun getUnreadMessages(
        s: ApiSession,
        m: MessageData,
    ): Result<UnreadMessages>

    suspend fun getSessionToken(s: ApiSession): Result<String>
}
