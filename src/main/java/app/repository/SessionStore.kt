package app.repository

import app.session.ApiSession

/**
 * Contract for session store.
 */
interface SessionStore {

    /**
     * Retrieves an active [ApiSession].
     *
     * @return current [ApiSession], null when not found.
     */
    suspend fun getSession(): ApiSession?

    /**
     * Clears [ApiSession].
     */
    fun clearSession()
}
