/*
 * Fetches one Message over HTTP for a suspended caller: load runs MessageFetch on
 * Dispatchers.Default, which opens a client with the session credentials, executes the built
 * request and decodes the body. Errors do not escape as exceptions; they reach the continuation as
 * a failed Result holding an APIError.
 */
package app.api

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.buildRequest
import app.net.createHttpClient
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.messaging.Message
import app.session.ApiSession

class MessageLoader {

    suspend fun load(
        session: ApiSession,
        request: APIRequest<*>,
        continuation: CancellableContinuation<Result<Message>>
    ) {
        val result = withContext(Dispatchers.Default) { MessageFetch().fetch(session, request) }
        continuation.resumeWith(Result.success(result))
    }

    internal class MessageFetch {

        suspend fun fetch(session: ApiSession, request: APIRequest<*>): Result<Message> {
            return try {
                val client = createHttpClient(session.username, session.password)
                try {
                    val call = HttpStatement(
                        builder = buildRequest(request, session),
                        client = client
                    ).execute().call
                    // If the body decodes to null, the cast throws, and the generic catch below
                    // turns that into UnkownError.
                    Result.success(call.bodyNullable(typeInfo<Message>()) as Message)
                } finally {
                    client.close()
                }
            } catch (exception: ClientRequestException) {
                // A ClientRequestException keeps the HTTP status, so a 404 response becomes
                // APIError(404, "Not Found").
                Result.failure(APIError(exception.response.status.value, exception.response.status.description))
            } catch (e: Exception) {
                return Result.failure(APIError.UnkownError)
            }
        }
    }
}
