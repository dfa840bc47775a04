package app.session

import app.net.Environment

/**
 * Credentials of the hotel-services API for the current hotel, read from SiteAliceApiDetails.
 */
data class ApiSession(
    val environment: Environment,
    val apiKey: String,
    val username: String,
    val password: String,
    val hotelId: Int,
    val chatServiceName: String
)
