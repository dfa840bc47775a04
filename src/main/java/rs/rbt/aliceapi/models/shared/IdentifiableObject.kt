/*
 * Serializable wrapper holding only an optional integer id, null by default.
 */
package rs.rbt.aliceapi.models.shared

import kotlinx.serialization.Serializable

@Serializable
data class IdentifiableObject(val id: Int? = null)
