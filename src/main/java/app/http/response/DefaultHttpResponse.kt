/*
 * Plain value holder for HttpResponse2, with data-class equality and copy.
 */
package app.http.response

import http.HttpHeaders
import http.HttpRequest
import http.HttpStatus

data class DefaultHttpResponse(
    override val status: HttpStatus,
    override val headers: HttpHeaders,
    override val body: HttpRequest,
) : HttpResponse2
