/*
 * Serializable id-and-name pair; both are nullable but have no default values.
 */
package rs.rbt.aliceapi.models.shared

import kotlinx.serialization.Serializable

@Serializable
data class NamedObject(val id: Int?, val name: String?)
