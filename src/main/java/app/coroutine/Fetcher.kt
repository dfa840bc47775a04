/*
 * Declares a suspending fetch of a request within its context, carrying retry settings.
 */
package app.coroutine

import request.Request2
import request.Requests.RequestContext

interface Fetcher {
    val config: RetryConfig
    suspend fun fetch(payload: Request2, context: RequestContext): Any?
}
