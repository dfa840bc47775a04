package rs.rbt.aliceapi.models.guest.messaging

import kotlinx.serialization.Serializable

/**
 * Uses kotlinx.serialization, not Gson; text defaults to null when omitted.
 */
@Serializable
data class MessageRequest(val text: String? = null)
