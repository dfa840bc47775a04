package http

import retrofit2.Call
import retrofit2.awaitResponse as retrofitAwaitResponse

/**
 * An HTTP answer: its status ([meta]) and its decoded body, null when the status is an error.
 */
class HttpResponse<T>(val meta: Meta, val body: T?) {
    class Meta(val statusCode: Int, val isSuccessful: Boolean)
}

/**
 * Runs the call and suspends until its answer arrives.
 */
suspend fun <T> awaitResponse(call: Call<T>): HttpResponse<T> {
    val response = call.retrofitAwaitResponse()
    return HttpResponse(HttpResponse.Meta(response.code(), response.isSuccessful), response.body())
}
