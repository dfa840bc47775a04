/*
 * Checks how the poster turns an HTTP status and body into JSON. A 200 body must hold an object
 * named after the endpoint with Response appended, and that inner object is returned. Every other
 * case surfaces as an SdkException2 whose error result gives the reason.
 */
package com.telmerex.mobile.sdk.backend

import android.app.Application
import com.telmerex.mobile.sdk.error.ErrorCode
import com.telmerex.mobile.sdk.exception.SdkException2
import com.telmerex.mobile.sdk.model.ErrorResult
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonPosterTest {
    private val poster = JsonPoster(null, null)

    @Test
    fun responseIsUnwrappedFromItsEndpointName() {
        val body = """{"synchronizeNeonFilesResponse":{"done":0}}"""
        assertEquals(0, poster.parseResponse(200, "OK", body, "synchronizeNeonFiles").getInt("done"))
    }

    @Test
    fun badStatusEmptyBodyAndMissingWrapperFail() {
        // fail throws AssertionError, which the SdkException2 catch does not swallow. The extra
        // throw only gives the try branch the type Nothing, so the whole expression is typed
        // ErrorResult.
        fun failure(status: Int, body: String): ErrorResult = try {
            poster.parseResponse(status, "msg", body, "synchronizeNeonFiles")
            fail("no error")
            throw AssertionError()
        } catch (e: SdkException2) {
            e.errorResult
        }
        // A 503 is expected to be classed as an HTTP error, with 503 as its detail code. A 200
        // with an empty body, or without the wrapper object, is expected to give INVALID_RESPONSE.
        val http = failure(503, "")
        assertEquals(ErrorResult.ErrorCode.BACKEND_HTTP_ERROR, http.code)
        assertEquals(503, http.detail.code)
        assertEquals(ErrorCode.INVALID_RESPONSE.code, failure(200, "").detail.code)
        assertEquals(ErrorCode.INVALID_RESPONSE.code, failure(200, """{"otherResponse":{}}""").detail.code)
    }
}
