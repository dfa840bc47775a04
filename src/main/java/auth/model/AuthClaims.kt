/*
 * Holds optional claim lists and metadata maps as a Serializable value.
 */
package auth.model

import java.io.Serializable

class AuthClaims(
    val items: List<Any>?,
    val appMetadata: Map<String, Any>?,
    val userMetadata: Map<String, Any>?,
    val extraClaims: Map<String, Any>?
) : Serializable {

}
