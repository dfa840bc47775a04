/*
 * Fetches one ServiceRequest over HTTP and resumes a waiting coroutine with the outcome. Session,
 * request and continuation are fixed at construction, so each instance completes a single
 * continuation and load should run only once. ServiceRequestFetch does the network work on
 * Dispatchers.Default and turns every caught exception into an APIError.
 */
package app.api

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import app.net.buildRequest
import app.net.createHttpClient
import app.session.ApiSession
import kotlin.coroutines.resume

class ServiceRequestLoader(
    private val session: ApiSession,
    private val request: APIRequest<*>,
    private val continuation: CancellableContinuation<Result<ServiceRequest>>,
) {
    // Runs the request on the default dispatcher and hands the outcome to the waiting caller.
    suspend fun load() {
        val result: Result<ServiceRequest> = withContext(Dispatchers.Default) { ServiceRequestFetch().fetch(session, request) }

        // The continuation receives the Result itself, so a failed fetch still resumes normally; a
        // second resume throws IllegalStateException.
        continuation.resume(result)
    }

    internal class ServiceRequestFetch {

        suspend fun fetch(session: ApiSession, request: APIRequest<*>): Result<ServiceRequest> {
            return try {
                // A fresh client per fetch carries the session username and password and is closed
                // in the finally below.
                val client = createHttpClient(session.username, session.password)
                try {
                    val call = HttpStatement(
                        builder = buildRequest(request, session),
                        client = client
                    ).execute().call
                    Result.success(call.bodyNullable(typeInfo<ServiceRequest>()) as ServiceRequest)
                } finally {
                    client.close()
                }
            } catch (exception: ClientRequestException) {
                // The status code and description are copied from the response, so a 401 yields
                // APIError(401, "Unauthorized").
                Result.failure(APIError(exception.response.status.value, exception.response.status.description))
            } catch (e: Exception) {
                return Result.failure(APIError.UnkownError)
            }
        }
    }
}
