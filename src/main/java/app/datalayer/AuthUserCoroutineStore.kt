/*
 * Declares suspend operations on AuthUser records: insert, update and look them up, resolve a
 * keyed value per AuthProvider, and load or clear the session.
 */
package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

/**
 * Suspend access to stored [AuthUser]s.
 */
interface AuthUserCoroutineStore {
    suspend fun insertAuthUser(authUser: AuthUser)
    suspend fun fetchCurrentAuthUser(): AuthUser?
    suspend fun resolveValueAsync(key: String, authProvider: AuthProvider): String?
    suspend fun loadSession()

    suspend fun updateAuthUser(authUser: AuthUser)
    suspend fun fetchLastAuthUser(): AuthUser?
    suspend fun deleteRemoteUserAsync(authUser: AuthUser): Boolean
    /**
     * Takes the provider as a plain String, unlike resolveValueAsync, which takes an AuthProvider.
     */
    suspend fun findAuthUserAsync(authProvider: String): AuthUser?
    suspend fun clearSessionAsync()
}
