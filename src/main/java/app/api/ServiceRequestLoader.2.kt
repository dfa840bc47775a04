package app.api

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import app.net.AliceHttpFactory
import app.session.ApiSession
import kotlin.coroutines.resume

/**
 * Delivers its outcome only by resuming the given continuation, once per load call.
 */
class ServiceRequestLoader(
    private val session: ApiSession,
    private val request: APIRequest,
    private val continuation: CancellableContinuation<Result<ServiceRequest>>,
) {
    // Runs the request on the default dispatcher and hands the outcome to the waiting caller.
    suspend fun load() {
        val result: Result<ServiceRequest> = withContext(Dispatchers.Default) {
            try {
                val client = AliceHttpFactory.createHttpClient(session.clientConfig, session.clientOptions)
                val requestBuilder = AliceHttpFactory.buildRequest(request, session)
                val statement = HttpStatement(requestBuilder, client)
                val response = statement.execute()
                Result.success(response.call.body<ServiceRequest>())
            } catch (e: ClientRequestException) {
                // A 4xx response keeps its status code and text; this clause must precede the
                // general catch.
                Result.failure(APIError(e.response.status.value, e.response.status.description))
            } catch (e: Exception) {
                // Any other failure, including a body that cannot be decoded, maps to the generic
                // error.
                Result.failure(APIError.unkownError)
            }
        }

        continuation.resume(result)
    }
}
