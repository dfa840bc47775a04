/*
 * Wraps an HTTP method name; the companion holds constants for GET, POST, PUT and DELETE.
 */
package rs.rbt.aliceapi.models

data class APIHTTPMethod(val value: String) {
    companion object {
        val Get = APIHTTPMethod("GET")
        val Post = APIHTTPMethod("POST")
        val Put = APIHTTPMethod("PUT")
        val Delete = APIHTTPMethod("DELETE")
    }
}
