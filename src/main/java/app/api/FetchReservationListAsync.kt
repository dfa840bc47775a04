package app.api

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation
import app.session.ApiSession

// Runs the request on the default dispatcher and resumes the waiting continuation with its outcome.
suspend fun FetchReservationListAsync(
    session: ApiSession,
    request: APIRequest<*>,
    callback: CancellableContinuation<Array<StaffReservation>>
) {
    withContext(Dispatchers.Default) {
        FetchReservationList(session, request)
    }.also {
        // A failure resumes the waiting caller by throwing the APIError; success hands back the
        // whole array.
        callback.resumeWith(it)
    }
}
