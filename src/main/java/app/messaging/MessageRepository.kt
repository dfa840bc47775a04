/*
 * Declares the data operations for guest messaging. These cover observing unread and stored
 * messages as LiveData, loading, saving and inserting messages, marking them read, fetching
 * threads, and managing the API session and device token. Every suspend call that takes an
 * ApiSession returns a Result, except markRead.
 */
package app.messaging

import androidx.lifecycle.LiveData
import chat.ChatMessage
import app.session.ApiSession
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages

interface MessageRepository {
    fun observeUnreadCount(): LiveData<List<ChatMessage>>

    fun observeMessages(): LiveData<MessageData?>

    suspend fun loadMessageById(id: String): MessageData?

    suspend fun markAsRead(
        s: ApiSession,
        m: MessageData,
    ): Result<Boolean>

    suspend fun fetchThread(
        s: ApiSession,
        m: MessageData,
    ): Result<List<Message>>

    suspend fun saveMessage(
        s: ApiSession,
        m: MessageData,
    ): Result<MessageData>

    /**
     * The result is nullable, so callers must handle the case where there is no session before
     * they call the session-taking methods.
     */
    suspend fun getSession(): ApiSession?

    suspend fun insertMessage(m: Message)

    fun clearSession()

    suspend fun updateDeviceToken(
        s: ApiSession,
        t: String?,
        t1: String,
    ): Result<ChatMessage>

    suspend fun getUnreadMessages(
        s: ApiSession,
        m: MessageData,
    ): Result<UnreadMessages>

    suspend fun getSessionToken(s: ApiSession): Result<String>

    suspend fun markRead(session: ApiSession)
}
