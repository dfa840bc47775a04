package app.repository

import com.dortanex.mobile.apps.repository.database.entity.MessageData
import app.session.ApiSession
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages

/**
 * Contract for managing messages.
 */
interface MessageStore {

    /**
     * Persists a message.
     *
     * @param session the session the message belongs to.
     * @param message the message to be persisted
     * @return the stored message data
     */
    suspend fun saveMessage(session: ApiSession, message: MessageData): Result<MessageData>

    /**
     * Loads a message by searching via its id.
     *
     * @param id the message id
     * @return MessageData if existing otherwise null
     */
    suspend fun loadMessageById(id: String): MessageData?

    /**
     * The unread counts of the conversation that [message] holds: the chat badge.
     */
    suspend fun getUnreadMessages(session: ApiSession, message: MessageData): Result<UnreadMessages>

    /**
     * Mark all messages as read for a session.
     *
     * @param session represents an active user session.
     */
    suspend fun markRead(session: ApiSession)
}
