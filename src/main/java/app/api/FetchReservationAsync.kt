package app.api

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation
import app.session.ApiSession

// Runs the request on the default dispatcher and resumes the waiting continuation with its outcome.
suspend fun FetchReservationAsync(
    session: ApiSession,
    request: APIRequest<*>,
    callback: CancellableContinuation<StaffReservation>
) {
    withContext(Dispatchers.Default) {
        FetchReservation(session, request)
    }.also {
        // A failure resumes the waiting caller by throwing the APIError at its suspension point;
        // success hands back the reservation.
        callback.resumeWith(it)
    }
}
