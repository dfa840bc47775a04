/*
 * Fetches reservations with one request built from the session, decodes the body as an array of
 * StaffReservation and wraps it in a Result. Each call makes a new client from the session
 * credentials and closes it in a finally block once the body is read.
 */
package app.api

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation
import app.net.buildRequest
import app.net.createHttpClient
import app.session.ApiSession
import kotlin.coroutines.cancellation.CancellationException

suspend fun FetchReservationList(session: ApiSession, request: APIRequest<*>): Result<Array<StaffReservation>>  {

    return try {
        val client = createHttpClient(session.username, session.password)
        val responseBody = try {
            val response = HttpStatement(buildRequest(request, session), client).execute()

            // A body that doesn't decode as a reservation array ends in APIError.UnkownError, not a
            // status error.
            response.body<Array<StaffReservation>>()
        } finally {
            client.close()
        }

        val successValue: Result<Array<StaffReservation>> = Result.success(responseBody)

        return successValue

    } catch (ce: ClientRequestException) {
        // Only client-request failures keep their HTTP status code and description; any other
        // exception except cancellation becomes APIError.UnkownError below.
        val error = APIError(ce.response.status.value, ce.response.status.description)

        return Result.failure(error)
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (exc: Exception) {
        val error = APIError.UnkownError
        return Result.failure(error)
    }
}
