/*
 * Contract for a response message exposing status, headers and an HttpRequest-typed body.
 */
package app.http.response

import http.HttpHeaders
import http.HttpRequest
import http.HttpStatus
import message.HttpMessage

interface HttpResponse2 : HttpMessage {
    val status: HttpStatus
    val headers: HttpHeaders
    val body: HttpRequest
}
