/*
 * Runs as a DefaultRequest block, adding JSON headers and optional Basic credentials to each
 * request.
 */
package app.net

import io.ktor.client.plugins.DefaultRequest.DefaultRequestBuilder
import io.ktor.http.HttpHeaders
import io.ktor.util.encodeBase64

class BasicAuthInstaller(private val username: String?, private val password: String?) :
    (DefaultRequestBuilder) -> Unit {
    override fun invoke(p1: DefaultRequestBuilder) {
        p1.headers.append(HttpHeaders.Accept, "application/json;charset=UTF-8")
        p1.headers.append(HttpHeaders.ContentType, "application/json")
        // Example: user a and password b give "Basic YTpi"; if either is null, no Authorization
        // header is added.
        val s = if (username != null && password != null)
            "Basic " + "$username:$password".encodeBase64()
        else
            null
        s?.let { p1.headers.append(HttpHeaders.Authorization, it) }
    }
}
