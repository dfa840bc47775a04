/*
 * Runs the staff reservation calls against Backend, whose address reaches the API through the
 * aliceapi.server system property. The backend must therefore start before any call, and the
 * property is cleared after each test. The session's hotel id, key and credentials mirror those
 * registered with addHotel.
 */
package api.staff

import app.api.FetchReservation
import app.api.FetchReservationList
import app.net.Environment
import app.session.ApiSession
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.staff.staffreservation.ReservationForm
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservationStatus

// The staff reservation calls of the guest-services API, against the stand-in: a reservation created by
// the staff call is found by its number and status filter; wrong credentials give the API's 401.
class StaffCallsJobTest {
    private val backend = Backend()
    private val session = ApiSession(Environment.production, "key-1", "desk", "secret", 7, "Chat")

    @After
    fun stop() {
        System.clearProperty("aliceapi.server")
        backend.stop()
    }

    @Test
    fun aCreatedReservationIsListedByItsNumberAndStatus() = runBlocking {
        // Sets the property before any call is made, from the value start() returns; stop() clears
        // it again.
        System.setProperty("aliceapi.server", backend.start())
        backend.guestServices.addHotel(7, "key-1", "desk", "secret", "Chat")
        val form = ReservationForm(firstname = "Ada", lastname = "Guest", reservationNumber = "PMS-9", roomNumber = "101",
            status = StaffReservationStatus.Reserved)

        val created = FetchReservation(session, StaffCreateHotelReservation(7, form)).getOrThrow()

        assertEquals(listOf("Ada", "PMS-9", StaffReservationStatus.Reserved), listOf(created.firstname, created.reservationNumber, created.status))
        // Filters by both status and number, so exactly the one created reservation is expected
        // back.
        val found = FetchReservationList(session, StaffLoadHotelReservations(7, statuses = listOf(StaffReservationStatus.Reserved),
            reservationNumber = "PMS-9")).getOrThrow()
        assertEquals(listOf(created.uuid), found.map { it.uuid })
        // The same hotel filtered by CheckedIn must come back empty, since its only reservation is
        // still Reserved.
        val checkedIn = FetchReservationList(session, StaffLoadHotelReservations(7, statuses = listOf(StaffReservationStatus.CheckedIn)))
        assertEquals(0, checkedIn.getOrThrow().size)
        // Only the password differs from the registered credentials, and the failure is read as
        // the APIError held in the result rather than a thrown exception.
        assertEquals(APIError(401, "Unauthorized"), FetchReservationList(session.copy(password = "wrong"),
            StaffLoadHotelReservations("PMS-9", 7)).exceptionOrNull())
    }
}
