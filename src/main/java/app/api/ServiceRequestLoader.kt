package app.api

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiHttpFactory
import rs.rbt.aliceapi.models.APIError
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import session.ApiSession

class ServiceRequestLoader {

    suspend fun load(
        session: ApiSession,
        request: APIRequest,
        continuation: CancellableContinuation<Result<ServiceRequest>>
    ) {
        // Runs the fetch on Dispatchers.Default and resumes only after it returns.
        val result = withContext(Dispatchers.Default) { ServiceRequestFetch().fetch(session, request) }
        // Always resumes with success, so a fetch failure arrives inside the inner Result and
        // callers must unwrap twice.
        continuation.resumeWith(Result.success(result))
    }

    internal class ServiceRequestFetch {

        suspend fun fetch(session: ApiSession, request: APIRequest): Result<ServiceRequest> {
            return try {
                val client = ApiHttpFactory.createHttpClient(session.baseUrl, session.token)
                val call = HttpStatement(
                    builder = ApiHttpFactory.buildRequest(request, session),
                    client = client
                ).execute().call
                // A null body fails the non-null cast and ends as unkownError.
                Result.success(call.bodyNullable(typeInfo<ServiceRequest>()) as ServiceRequest)
            } catch (exception: ClientRequestException) {
                // Keeps the HTTP status code and description of the failed request.
                Result.failure(APIError(exception.response.status.value, exception.response.status.description))
            } catch (e: Exception) {
                return Result.failure(APIError.unkownError)
            }
        }
    }
}
