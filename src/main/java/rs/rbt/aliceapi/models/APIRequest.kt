/*
 * Base for typed API calls; the defaults give a bodiless GET of the root path.
 */
package rs.rbt.aliceapi.models

abstract class APIRequest<ReturnType>(
        open val resourcePath: String = "/",
        open val httpMethod: APIHTTPMethod = APIHTTPMethod.Get,
        open val httpBody: Any? = null
)
