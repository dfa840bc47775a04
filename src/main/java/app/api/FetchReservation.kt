/*
 * Sends one request built from the session and decodes the reply as a single StaffReservation,
 * returning a Result instead of throwing. Each call makes its own HTTP client from the session
 * credentials.
 */
package app.api

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import kotlin.coroutines.cancellation.CancellationException
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation
import app.net.buildRequest
import app.net.createHttpClient
import app.session.ApiSession

suspend fun FetchReservation(session: ApiSession, request: APIRequest<*>): Result<StaffReservation> {
    return try {
        val client = createHttpClient(session.username, session.password)
        val responseBody = try {
            val response = HttpStatement(buildRequest(request, session), client).execute()

            response.body<StaffReservation>()
        } finally {
            // Runs on success or failure, so the client is closed before any catch below handles
            // the exception.
            client.close()
        }

        val successValue: Result<StaffReservation> = Result.success(responseBody)

        return successValue

    } catch (ce: ClientRequestException) {
        val error = APIError(ce.response.status.value, ce.response.status.description)

        return Result.failure(error)
    } catch (cancel: CancellationException) {
        // Rethrown ahead of the generic Exception catch, so cancellation stops the coroutine
        // instead of becoming APIError.UnkownError.
        throw cancel
    } catch (exc: Exception) {
        val error = APIError.UnkownError
        return Result.failure(error)
    }
}
