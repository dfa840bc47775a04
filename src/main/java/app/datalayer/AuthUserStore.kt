/*
 * Declares suspend operations on AuthUser records: store, clear or delete them, update
 * credentials, read the current or last user, find one by session id, and resolve a keyed value.
 */
package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

/**
 * Synchronous access to stored [AuthUser]s. Suspend variants live in [AuthUserCoroutineStore].
 */
interface AuthUserStore {
    suspend fun storeAuthUser(authUser: AuthUser)
    suspend fun clearAuthUser()
    suspend fun updateCredentials(authZuid: String, reservationZuid: String, isShared: Boolean)
    suspend fun getCurrentAuthUser(): AuthUser?
    suspend fun getLastAuthUser(): AuthUser?
    suspend fun deleteRemoteUser(authUser: AuthUser): Boolean
    /**
     * Unlike deleteRemoteUser, this returns nothing, so callers get no success flag.
     */
    suspend fun deleteAuthUser(authUser: AuthUser)
    suspend fun findAuthUser(userSessionId: String): AuthUser?
    suspend fun resolveValue(key: String, authProvider: AuthProvider): String?
}
