/*
 * Describes each chat call as a value: the path built from constructor fields, an optional body
 * and HTTP method, and the response type as APIRequest's type argument. execute and the loaders in
 * ChatRemoteSource turn these into HTTP requests. Classes that do not override httpMethod keep the
 * base class's default.
 */
package app.api

import rs.rbt.aliceapi.models.APIHTTPMethod
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.events.EventsSubscription
import rs.rbt.aliceapi.models.guest.hotel.HotelFull
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.MessageRequest
import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages
import rs.rbt.aliceapi.models.guest.reservation.Reservation
import rs.rbt.aliceapi.models.guest.reservation.ReservationRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequestRequest

// The guest calls of the hotel-services API that the chat makes, laid out as the staff calls in api.staff are.

data class LoadHotel(val hotelId: Int) : APIRequest<HotelFull>() {
    /**
     * Interpolated at construction, so hotelId 12 gives "/guest/v1/hotels/12".
     */
    override val resourcePath = "/guest/v1/hotels/$hotelId"
}

data class CreateGuestReservation(val hotelId: Int, val form: ReservationRequest) : APIRequest<Reservation>() {
    /**
     * The form object is the request body.
     */
    override val httpBody: Any? = form
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations"
    override val httpMethod = APIHTTPMethod.Post
}

data class CreateServiceRequest(val hotelId: Int, val reservationUuid: String, val form: ServiceRequestRequest) :
    APIRequest<ServiceRequest>() {
    override val httpBody: Any? = form
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/serviceRequests"
    override val httpMethod = APIHTTPMethod.Post
}

/**
 * Typed as an array; ChatRemoteSource turns it into a List.
 */
data class LoadMessages(val hotelId: Int, val reservationUuid: String) : APIRequest<Array<Message>>() {
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/messages"
}

data class SendMessage(val hotelId: Int, val reservationUuid: String, val ticketId: Int, val form: MessageRequest) :
    APIRequest<Message>() {
    override val httpBody: Any? = form
    /**
     * The ticket nests under the reservation: hotel 12, reservation "abc" and ticket 7 give
     * ".../hotels/12/reservations/abc/tickets/7/messages".
     */
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/tickets/$ticketId/messages"
    override val httpMethod = APIHTTPMethod.Post
}

data class LoadUnreadMessages(val hotelId: Int, val reservationUuid: String) : APIRequest<UnreadMessages>() {
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/messages/unread"
}

/**
 * A PUT with no body whose response is read as a String.
 */
data class MarkMessagesRead(val hotelId: Int, val reservationUuid: String) : APIRequest<String>() {
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/messages/read"
    override val httpMethod = APIHTTPMethod.Put
}

data class SubscribeTicketEvents(val hotelId: Int, val reservationUuid: String, val ticketId: Int) :
    APIRequest<EventsSubscription>() {
    /**
     * No httpMethod override, unlike SendMessage on the same path prefix, so it uses the base
     * default.
     */
    override val resourcePath = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/tickets/$ticketId/events"
}
