/*
 * OkHttp interceptor installed on the engine that rewrites each request before passing it down the
 * chain.
 */
package app.net

import io.ktor.http.HttpHeaders
import okhttp3.Interceptor
import okhttp3.Response

// Removes the Content-Length header from every outgoing request.
class ContentLengthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // OkHttp requests are immutable, so the header change goes into a rebuilt copy that keeps
        // the body.
        val headers = originalRequest.newBuilder()
        headers.removeHeader(HttpHeaders.ContentLength)
        return chain.proceed(headers.build())
    }
}
