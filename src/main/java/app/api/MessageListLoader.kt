/*
 * Fetches an array of guest messages with the session's credentials and hands the outcome to a
 * continuation supplied by the caller, turning failures into APIError results instead of throwing.
 */
package app.api

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.messaging.Message
import app.net.buildRequest
import app.net.createHttpClient
import app.session.ApiSession
import kotlin.coroutines.resume

class MessageListLoader(
    private val session: ApiSession,
    private val request: APIRequest<*>,
    private val continuation: CancellableContinuation<Result<Array<Message>>>,
) {
    // Runs the request on the default dispatcher and hands the outcome to the waiting caller.
    suspend fun load() {
        val result: Result<Array<Message>> = withContext(Dispatchers.Default) {
            try {
                // A new client is built for each call, and use closes it when the block ends,
                // whether the body decodes or throws.
                createHttpClient(session.username, session.password).use { client ->
                    val requestBuilder = buildRequest(request, session)
                    val statement = HttpStatement(requestBuilder, client)
                    val response = statement.execute()
                    Result.success(response.call.body<Array<Message>>())
                }
            } catch (e: ClientRequestException) {
                // A client-request error keeps its HTTP status code and description.
                Result.failure(APIError(e.response.status.value, e.response.status.description))
            } catch (e: Exception) {
                // Any other exception, such as a network or decoding failure, becomes one generic
                // error.
                Result.failure(APIError.UnkownError)
            }
        }

        // A continuation can be resumed only once, so load must run only once per instance.
        continuation.resume(result)
    }
}
