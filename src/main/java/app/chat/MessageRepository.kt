/*
 * Connects the chat remote source and the reservation provider to the messaging, session and
 * message-store interfaces, keyed by the active reservation key from preferences. When no
 * reservation is active, that key is an empty string. Most methods read the key, load the
 * reservation or stored MessageData, and delegate to chatLayer. Server messages become local
 * MessageEntity rows, with staff authors mapped to RECEIVED and all others to SENT. Demo
 * reservations skip the network in markAsRead and updateDeviceToken, and sending writes a local
 * row first and then rewrites it according to the server result.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.dortanex.mobile.apps.repository.database.entity.Message as MessageEntity
import app.api.ChatRemoteSource
import app.checkin.util.convertDateString
import app.checkin.util.formatDate
import app.datalayer.GuestReservationProvider
import app.mapper.MessageMapper
import app.messaging.MessageRepository as MessagingMessageRepository
import chat.ChatAuthorType
import chat.ChatMessage
import app.prefs.PreferencesStore
import app.repository.MessageStore
import app.repository.SessionStore
import app.startup2.AppBootstrap
import app.session.ApiSession
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.MessageAuthorType
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * One instance serves as messaging repository, session store and message store, and every chat
 * read or write goes through chatLayer.
 */
class MessageRepository(
    private val dataLayer: GuestReservationProvider,
    private val chatLayer: ChatRemoteSource,
    private val webSocketClient: AppBootstrap,
    private val sharedPrefsManager: PreferencesStore,
    val messageMapper: MessageMapper
) : MessagingMessageRepository, SessionStore, MessageStore {


    /**
     * Returns whatever chatLayer holds for the id, including null when nothing is stored.
     */
    override suspend fun loadMessageById(messageId: String): MessageData? {
        return chatLayer.getMessageData(messageId)
    }

    /**
     * The session comes from the reservation provider, not from chatLayer.
     */
    override suspend fun getSession(): ApiSession? =
        dataLayer.getApiSession()

    override fun clearSession() {
    }

    /**
     * Marks a message read by refetching the whole thread for messageToUpdate.reservationUuid and
     * storing it locally. It yields true on success and keeps the fetch's own exception on
     * failure.
     */
    override suspend fun markAsRead(apiSession: ApiSession, messageToUpdate: MessageData): Result<Boolean> {
        // The stored rows get this key as reservationZuid, so an empty key yields rows under an
        // empty reservation.
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""

        // Demo reservations report success with no network call and no local write.
        if (DemoAccountHandler.isDemoReservation(currentUserGuid)) {
            return Result.success(true)
        }

        // Only a successful fetch rewrites local rows. Every message in the thread is stored as
        // sent, with staff-authored messages stored as RECEIVED and all others as SENT.
        val result = chatLayer.fetchMessages(apiSession, messageToUpdate.reservationUuid)
        result.onSuccess { messages ->
            val domainMessages = messages.map { socketMessage ->
                MessageEntity(
                    id = socketMessage.id.toString(),
                    reservationZuid = currentUserGuid,
                    messageType = if (socketMessage.authorType == MessageAuthorType.staff) {
                        MessageEntity.MessageType.RECEIVED
                    } else {
                        MessageEntity.MessageType.SENT
                    },
                    text = socketMessage.text ?: "",
                    dateCreated = socketMessage.dateCreated ?: "",
                    isSent = true
                )
            }
            chatLayer.insertMessages(domainMessages)
        }

        // Only the success payload is replaced by true, so a failure keeps its original exception.
        return result.map { true }
    }

    /**
     * Stored MessageData is looked up under the active reservation key. A missing row or a missing
     * ticketId fails with an Error before any network call.
     */
    override suspend fun getSessionToken(apiSession: ApiSession): Result<String> {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        val messageData = chatLayer.getMessageData(currentUserGuid) ?: return Result.failure(Error("Error - Message data in database is null"))
        val ticketId = messageData.ticketId ?: return Result.failure(Error("Error - Ticket ID in database is null"))

        return chatLayer.fetchSessionToken(ticketId, messageData.reservationUuid, apiSession)
    }

    /**
     * The reservation for the active key is passed along with messageData, and chatLayer's result
     * is returned unchanged.
     */
    override suspend fun saveMessage(apiSession: ApiSession, messageData: MessageData): Result<MessageData> {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        val reservation = dataLayer.getGuestReservation(currentUserGuid)
        return chatLayer.saveMessageData(apiSession, reservation, messageData)
    }

    /**
     * Converts one server message to a local row. A missing id gets a random UUID so the row still
     * has a key, and a null text or date becomes an empty string.
     */
    override suspend fun insertMessage(topLevelMessage: Message) {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        val message = MessageEntity(
            id = topLevelMessage.id?.toString() ?: UUID.randomUUID().toString(),
            reservationZuid = currentUserGuid,
            messageType = if (topLevelMessage.authorType == MessageAuthorType.staff) {
                MessageEntity.MessageType.RECEIVED
            } else {
                MessageEntity.MessageType.SENT
            },
            text = topLevelMessage.text ?: "",
            dateCreated = topLevelMessage.dateCreated ?: "",
            isSent = true
        )
        chatLayer.insertMessages(listOf(message))
    }

    override suspend fun getUnreadMessages(
        apiSession: ApiSession,
        messageData: MessageData
    ): Result<UnreadMessages> {
       // Uses the reservationUuid of the given messageData, not the active reservation key.
       return chatLayer.fetchUnreadMessages(apiSession, messageData.reservationUuid)
    }

    /**
     * Sends text for the active reservation. The steps run in this order: refresh ticket data,
     * store a local row, return early for demo reservations, send, then rewrite the row under the
     * same guid.
     */
    override suspend fun updateDeviceToken(
        apiSession: ApiSession,
        messageGuid: String?,
        text: String
    ): Result<ChatMessage> {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        val storedMessageData = chatLayer.getMessageData(currentUserGuid)
        val reservation = dataLayer.getGuestReservation(currentUserGuid)
        // Fall back to the stored data when the ticket data can't be refreshed
        val messageData = chatLayer.ensureMessageData(apiSession, reservation, storedMessageData)
            .getOrElse { storedMessageData }

        // If neither the refreshed nor the stored data has a ticketId, this fails before any local
        // row is written.
        val ticketId = messageData?.ticketId ?: return Result.failure(Error("Error - Message data in database is null"))

        // A stored reservationUuid that differs from the refreshed one triggers clearSession. With
        // no stored row the left side is null, so any refreshed data counts as different.
        if (storedMessageData?.reservationUuid != messageData.reservationUuid) {
            clearSession()
        }

        // This guid is the key of the local row and the key later passed to updateMessage.
        val guid = messageGuid ?: UUID.randomUUID().toString()
        // Current time in UTC at seconds precision. It is a var because the success path replaces
        // it with the server's dateCreated when that is present.
        var createdAt = Date().formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC")
        val message = MessageEntity(
            id = guid,
            reservationZuid = currentUserGuid,
            messageType = MessageEntity.MessageType.SENT,
            text = text,
            dateCreated = createdAt,
            isSent = true
        )
        // The row is written before the demo check, so demo reservations also keep the message
        // locally.
        chatLayer.insertMessage(message)

        // Demo reservations return the mapped local entity without calling sendMessage.
        if (DemoAccountHandler.isDemoReservation(currentUserGuid)) {
            return Result.success(messageMapper.toMessageModel(message))
        }

        // Uses the refreshed reservationUuid and ticketId, which may differ from the stored ones.
        val result = chatLayer.sendMessage(
            apiSession,
            text,
            messageData.reservationUuid,
            ticketId
        )

        // On success, the row stored under the local guid is replaced by one carrying the server
        // id and the server's dateCreated. On failure, the local guid and local time are kept and
        // isSent is false. This is the only path in this class that stores a message with isSent
        // false.
        return result.fold(
            onSuccess = { sentMessage ->
                val chatMessage = ChatMessage(
                    sentMessage.id?.toString() ?: UUID.randomUUID().toString(),
                    if (sentMessage.authorType == MessageAuthorType.staff) {
                        // Only the returned model follows the server author type, while the stored
                        // entity is always SENT. The model's time is the server dateCreated
                        // reformatted to HH:mm, or empty when null, whereas the stored row keeps
                        // the full string.
                        ChatAuthorType.RECEIVED
                    } else {
                        ChatAuthorType.SENT
                    },
                    sentMessage.text ?: "",
                    sentMessage.dateCreated?.convertDateString("HH:mm", true) ?: ""
                )
                createdAt = sentMessage.dateCreated ?: createdAt
                val sentEntity = MessageEntity(
                    id = sentMessage.id.toString(),
                    reservationZuid = currentUserGuid,
                    messageType = MessageEntity.MessageType.SENT,
                    text = text,
                    dateCreated = createdAt,
                    isSent = true
                )
                chatLayer.updateMessage(guid, sentEntity)
                Result.success(chatMessage)
            },
            onFailure = { exception ->
                val failedMessage = MessageEntity(
                    id = guid,
                    reservationZuid = currentUserGuid,
                    messageType = MessageEntity.MessageType.SENT,
                    text = text,
                    dateCreated = createdAt,
                    isSent = false
                )
                chatLayer.updateMessage(guid, failedMessage)
                Result.failure(exception)
            }
        )
    }

    /**
     * The key is read once per call, so the returned LiveData stays tied to the reservation active
     * at that moment.
     */
    override fun observeMessages(): LiveData<MessageData?> {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        return chatLayer.observeMessageData(currentUserGuid)
    }

    override suspend fun markRead(apiSession: ApiSession) {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        // Reservation and stored message data are loaded concurrently
        val reservation = GlobalScope.async { dataLayer.getGuestReservation(currentUserGuid) }
        val msg = GlobalScope.async { chatLayer.getMessageData(currentUserGuid) }
        // Both loads must finish before markMessagesRead runs. If either load throws, the
        // exception is rethrown here by await.
        chatLayer.markMessagesRead(apiSession, reservation.await(), msg.await())
    }

    /**
     * Returns server messages without storing them, unlike markAsRead.
     */
    override suspend fun fetchThread(apiSession: ApiSession, messageData: MessageData): Result<List<Message>> {
        return chatLayer.fetchMessages(
            apiSession = apiSession,
            reservationGuid = messageData.reservationUuid
        )
    }

    /**
     * Each emission of the stored chat rows for the active reservation is mapped to ChatMessage
     * models.
     */
    override fun observeUnreadCount(): MediatorLiveData<List<ChatMessage>> {
        val currentUserGuid = sharedPrefsManager.activeReservationKey ?: ""
        val mediator = MediatorLiveData<List<ChatMessage>>()
        val source = chatLayer.observeChatMessages(currentUserGuid)
        mediator.addSource(source) { messages ->
            mediator.value = messages.map { messageMapper.toMessageModel(it) }
        }
        // The mediator only has a value after the source emits, and it observes the source only
        // while it has an active observer.
        return mediator
    }

}
