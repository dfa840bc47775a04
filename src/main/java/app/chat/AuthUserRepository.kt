/*
 * Wraps an AuthUserStore behind the suspend functions of AuthUserCoroutineStore. Each override
 * forwards its arguments to exactly one store call and returns that result unchanged, adding no
 * caching, checks or error handling of its own.
 */
package app.chat

import app.datalayer.AuthUserCoroutineStore
import app.datalayer.AuthUserStore
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

/**
 * Implementation of the [AuthUserCoroutineStore] which uses a [AuthUserStore] to store
 * and fetch data.
 *
 */
class AuthUserRepository(
    private val dataLayer: AuthUserStore
) : AuthUserCoroutineStore {

    override suspend fun insertAuthUser(authUser: AuthUser) {
        dataLayer.storeAuthUser(authUser)
    }

    override suspend fun fetchCurrentAuthUser(): AuthUser? {
        return dataLayer.getCurrentAuthUser()
    }

    override suspend fun resolveValueAsync(userSessionId: String, authProvider: AuthProvider): String? {
        return dataLayer.resolveValue(userSessionId, authProvider)
    }

    /**
     * Calls the same storeAuthUser as insertAuthUser, so insert and update behave the same at this
     * layer.
     */
    override suspend fun updateAuthUser(authUser: AuthUser) {
        dataLayer.storeAuthUser(authUser)
    }

    override suspend fun fetchLastAuthUser(): AuthUser? {
        return dataLayer.getLastAuthUser()
    }

    override suspend fun deleteRemoteUserAsync(authUser: AuthUser): Boolean {
        return dataLayer.deleteRemoteUser(authUser)
    }

    override suspend fun findAuthUserAsync(userSessionId: String): AuthUser? {
        return dataLayer.findAuthUser(userSessionId = userSessionId)
    }

    override suspend fun clearSessionAsync() {
        dataLayer.clearAuthUser()
    }

    /**
     * Passes fixed arguments to updateCredentials and reads nothing back.
     */
    override suspend fun loadSession() {
        dataLayer.updateCredentials("", "", false)
    }
}
