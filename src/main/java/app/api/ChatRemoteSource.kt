/*
 * Links the chat to two stores: the local database through dao, and the hotel-services API.
 * Suspending database reads and writes are moved to the IO dispatcher by io, while LiveData
 * observers come from dao unchanged. Remote calls go either through a loader class that reports
 * into a continuation, bridged by await, or through execute, which opens a client per call. Both
 * return a Result. ensureMessageData is the setup step: it yields the reservation UUID and ticket
 * id that sendMessage and fetchSessionToken take as arguments.
 */
package app.api

import androidx.lifecycle.LiveData
import app.net.buildRequest
import app.net.createHttpClient
import app.repository.dao.DatabaseRepository
import app.session.ApiSession
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.dortanex.mobile.apps.repository.database.entity.Message as MessageEntity
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.hotel.HotelFull
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.MessageRequest
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages
import rs.rbt.aliceapi.models.guest.reservation.ReservationRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequestRequest

/**
 * The chat's data: the conversation with the front desk over the hotel-services API (a guest reservation there, a
 * ticket for the hotel's chat service, its messages) and the local Message and MessageData rows.
 */
class ChatRemoteSource(private val dao: DatabaseRepository) {

    /**
     * Null when no row is stored for the reservation; the read runs on the IO dispatcher.
     */
    suspend fun getMessageData(reservationZuid: String): MessageData? = io { dao.getMessageData(reservationZuid) }

    fun observeMessageData(reservationZuid: String): LiveData<MessageData?> = dao.observeMessageData(reservationZuid)

    fun observeChatMessages(reservationZuid: String): LiveData<List<MessageEntity>> =
        dao.observeChatMessages(reservationZuid)

    suspend fun insertMessages(messages: List<MessageEntity>) = io { dao.insertMessages(messages) }

    suspend fun insertMessage(message: MessageEntity) = io { dao.insertMessage(message) }

    suspend fun updateMessage(id: String, message: MessageEntity) = io { dao.updateMessage(id, message) }

    /**
     * Only delegates: when messageData already holds a ticket it comes back as is, without being
     * stored again.
     */
    suspend fun saveMessageData(
        session: ApiSession,
        reservation: GuestReservation?,
        messageData: MessageData
    ): Result<MessageData> = ensureMessageData(session, reservation, messageData)

    /**
     * The stored data while it holds a ticket; else the guest's reservation on the hotel-services side (made once),
     * the hotel's service named [ApiSession.chatServiceName] and a new ticket for it, stored for the reservation.
     */
    suspend fun ensureMessageData(
        session: ApiSession,
        reservation: GuestReservation?,
        messageData: MessageData?
    ): Result<MessageData> = runCatching {
        // Non-local return out of runCatching: once a ticket exists there is no network call and
        // no store.
        if (messageData?.ticketId != null) return Result.success(messageData)
        // A missing reservation throws IllegalArgumentException, which runCatching turns into a
        // failure carrying this message rather than an APIError.
        val guestReservation = requireNotNull(reservation) { "No reservation to chat about" }
        // A stored UUID is reused and no reservation is created; otherwise a failed create call or
        // a null uuid throws, ending the call as a failure.
        val reservationUuid = messageData?.reservationUuid ?: requireNotNull(
            execute<rs.rbt.aliceapi.models.guest.reservation.Reservation>(
                session, CreateGuestReservation(
                    session.hotelId, ReservationRequest(
                        name = guestReservation.guestFullName,
                        reservationNumber = guestReservation.pmsReference,
                        room = guestReservation.assignedRoomId
                    )
                )
            ).getOrThrow().uuid
        )
        // The loader resumes the continuation with its Result; getOrThrow rethrows a failure into
        // runCatching.
        val hotel = await<Result<HotelFull>> { HotelLoader().load(session, LoadHotel(session.hotelId), it) }.getOrThrow()
        // first picks the earliest facility offering a service with the session's chat service
        // name, and throws NoSuchElementException when none does, failing the whole call.
        val facility = hotel.facilities.orEmpty().first { facility ->
            facility.services.orEmpty().any { it.name == session.chatServiceName }
        }
        // Cannot miss, since the facility was chosen for having this service; if it lists several
        // with that name, the first is used.
        val service = facility.services.orEmpty().first { it.name == session.chatServiceName }
        // A null service id throws here, before any ticket is requested.
        val request = CreateServiceRequest(
            session.hotelId, reservationUuid, ServiceRequestRequest(
                facilityId = facility.id, facilityName = facility.name, serviceId = requireNotNull(service.id),
                serviceName = service.name
            )
        )
        val ticket = await<Result<ServiceRequest>> { ServiceRequestLoader(session, request, it).load() }.getOrThrow()
        // Stored on the IO dispatcher before being returned; if storing throws, the result is a
        // failure although the ticket already exists.
        MessageData(guestReservation.reservationZuid, reservationUuid, ticket.id, facility.id, session.hotelId, service.id)
            .also { io { dao.saveMessageData(it) } }
    }

    /**
     * The loader's array becomes a List; a failure passes through map unchanged.
     */
    suspend fun fetchMessages(apiSession: ApiSession, reservationGuid: String): Result<List<Message>> =
        await<Result<Array<Message>>> {
            MessageListLoader(apiSession, LoadMessages(apiSession.hotelId, reservationGuid), it).load()
        }.map { it.toList() }

    suspend fun sendMessage(session: ApiSession, text: String, reservationUuid: String, ticketId: Int): Result<Message> =
        await {
            MessageLoader().load(
                session, SendMessage(session.hotelId, reservationUuid, ticketId, MessageRequest(text)), it
            )
        }

    suspend fun fetchUnreadMessages(session: ApiSession, reservationUuid: String): Result<UnreadMessages> =
        execute(session, LoadUnreadMessages(session.hotelId, reservationUuid))

    /**
     * The ticket's event subscription: its long-polling address, else its websocket address.
     */
    suspend fun fetchSessionToken(ticketId: Int, reservationUuid: String, session: ApiSession): Result<String> =
        execute<rs.rbt.aliceapi.models.guest.events.EventsSubscription>(
            session, SubscribeTicketEvents(session.hotelId, reservationUuid, ticketId)
        ).mapCatching { requireNotNull(it.longPollingUrl ?: it.websocketUrl) }

    /**
     * Returns nothing: the PUT's Result is dropped, so the caller learns of neither success nor
     * failure.
     */
    suspend fun markMessagesRead(session: ApiSession, reservation: GuestReservation?, messageData: MessageData?) {
        // Both must be present for a call to be made, though only messageData's reservation UUID
        // is used.
        if (reservation == null || messageData == null) return
        execute<String>(session, MarkMessagesRead(session.hotelId, messageData.reservationUuid))
    }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    // Runs a loader that hands its outcome to a continuation, and waits for it.
    private suspend fun <T> await(load: suspend (CancellableContinuation<T>) -> Unit): T = coroutineScope {
        // The launched child must resume the continuation; if it never does, await stays suspended
        // until cancelled, and coroutineScope also waits for the child to finish.
        suspendCancellableCoroutine { continuation -> launch { load(continuation) } }
    }

    // The calls that no loader makes: same client, same errors as the loaders.
    private suspend inline fun <reified T> execute(session: ApiSession, request: APIRequest<*>): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                val client = createHttpClient(session.username, session.password)
                try {
                    Result.success(HttpStatement(buildRequest(request, session), client).execute().body<T>())
                } finally {
                    // Closed in finally, so the client is released whether the request or the body
                    // decoding throws.
                    client.close()
                }
            } catch (exception: ClientRequestException) {
                // Ktor raises ClientRequestException for 4xx responses; the status code and its
                // description become the APIError.
                Result.failure(APIError(exception.response.status.value, exception.response.status.description))
            } catch (e: Exception) {
                // Any other exception, such as a body that cannot be decoded into T, becomes
                // APIError.UnkownError.
                Result.failure(APIError.UnkownError)
            }
        }
}
