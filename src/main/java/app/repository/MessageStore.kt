package app.repository

import com.dortanex.mobile.apps.repository.database.entity.MessageData
import app.session.ApiSession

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
     * Mark all messages as read for a session.
     *
     * @param session represents an active user session.
     */
    suspend fun markRead(session: ApiSession)
}
