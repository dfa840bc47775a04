package app.datalayer

import app.session.ApiSession

/**
 * Where the hotel-services API credentials of the current hotel come from.
 */
interface ApiConfigSource {
    suspend fun getApiSession(): ApiSession?
}
