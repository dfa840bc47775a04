/*
 * Builds the Ktor client and the per-call requests for the API. The client pairs Gson content
 * negotiation with default JSON and Basic auth headers on an OkHttp engine. buildRequest turns an
 * APIRequest and a session into an HTTPS URL, query parameters, a method and a body, which that
 * client then sends.
 */
package app.net

import app.session.ApiSession
import io.ktor.util.InternalAPI
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodedPath
import io.ktor.util.reflect.typeInfo
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.utils.APIItemParametersEncoder

/**
 * If either credential is null, requests go out without an Authorization header. A 4xx answer throws
 * ClientRequestException and a 5xx ServerResponseException, so the loaders keep a 4xx's status code.
 */
fun createHttpClient(username: String?, password: String?) = HttpClient(OkHttp) {
    expectSuccess = true
    install(ContentNegotiation, ContentNegotiationConfig.instance)
    install(DefaultRequest, BasicAuthInstaller(username, password))
    engine(OkHttpEngineConfig.instance)
}

@OptIn(InternalAPI::class)
@Throws(IllegalAccessException::class)
fun buildRequest(r: APIRequest<*>, aliceApiDetails: ApiSession): HttpRequestBuilder =
    HttpRequestBuilder().apply {
        url {
            protocol = URLProtocol.HTTPS
            // The host prefix is picked per environment; the when has no else, so adding an
            // Environment value requires a new branch here.
            host =
                "${when (aliceApiDetails.environment) {
                    Environment.production -> "rest"
                    Environment.staging -> "staging-rest"
                    Environment.sandbox -> "rapi"
                }}.apihost.example"
            // The setting "aliceapi.server" (e.g. http://localhost:8080) points every call at another server.
            System.getProperty("aliceapi.server")?.let(::Url)?.let {
                protocol = it.protocol
                host = it.host
                port = it.port
            }
            encodedPath = r.resourcePath
            // apikey is appended before the encoded item parameters; append keeps duplicates, so
            // an item parameter named apikey would be sent twice.
            parameters.append("apikey", aliceApiDetails.apiKey)
            APIItemParametersEncoder.encode(r).forEach { name, value ->
                parameters.append(name, value.toString())
            }
        }
        // An unrecognised verb string yields a new HttpMethod rather than an error.
        method = HttpMethod.parse(r.httpMethod.value)
        // OutgoingContent is sent as is with no type info; any other body gets typeInfo<Any>() so
        // ContentNegotiation serialises it with Gson. A null body leaves the request without one.
        r.httpBody?.let {
            if (it is OutgoingContent) {
                body = it
                bodyType = null
            } else {
                body = it
                bodyType = typeInfo<Any>()
            }
        }
    }
