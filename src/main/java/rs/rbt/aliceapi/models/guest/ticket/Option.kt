/*
 * Serializable option whose value is required while id and name default to null.
 */
package rs.rbt.aliceapi.models.guest.ticket

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val id: Int? = null,
    val name: String? = null,
    val value: String
)
