/*
 * Models an API failure as a throwable error with a numeric code and message.
 */
package rs.rbt.aliceapi.models

public data class APIError(val code: Int, val value: String) : Error(value) {
    companion object {
        val UnkownError = APIError(-1, "Unknown error")
    }
}
