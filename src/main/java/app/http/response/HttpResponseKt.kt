/*
 * Helpers that build a DefaultHttpResponse and render a response as HTTP-style text.
 */
package app.http.response

import http.HttpHeaders
import http.HttpRequest
import http.HttpStatus
import http.readBytesOrNull
import payload.ByteBody

fun createResponse(
    status: HttpStatus,
    headers: HttpHeaders,
    body: HttpRequest,
): DefaultHttpResponse {
    return DefaultHttpResponse(status, headers, body)
}

/**
 * Returns the response to keep using, paired with its text. The text holds a status line, one line
 * per header with values joined by semicolons, and a blank line. The body follows only when
 * printBody is true.
 */
suspend fun HttpResponse2.readResponse(printBody: Boolean): Pair<HttpResponse2, String> {
    val builder = StringBuilder()
    builder.append("HTTP $status\r\n")
    headers.forEach { name, values ->
        builder.append("$name: ${values.joinToString(";")}\r\n")
    }
    builder.append("\r\n")
    val updatedBody = if (printBody.not()) {
        this
    } else when (val requestBody = body) {
        is HttpRequest.Buffered -> {
            builder.append(requestBody.c())
            this
        }
        // Streamed bodies are read into memory and the response gets a byte body in their place
        is HttpRequest.Streaming,
        is HttpRequest.Chunked -> {
            // When readBytesOrNull gives null, no body text is added and the original response is
            // returned unchanged.
            requestBody.readBytesOrNull()?.let {
                builder.append(it.decodeToString())
                createResponse(
                    status = status,
                    headers = headers,
                    body = ByteBody(it),
                )
            } ?: this
        }
        is HttpRequest.Empty -> {
            this
        }
    }
    return updatedBody to builder.toString()
}
