package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

/**
 * Synchronous access to stored [AuthUser]s. Suspend variants live in [AuthUserCoroutineStore].
 */
interface AuthUserStore {
    /**
     * Most members return nullable types, so even Unit and Boolean results can come back null and
     * callers must check them.
     */
    fun storeAuthUser(authUser: AuthUser): Unit?
    fun clearAuthUser(): Unit?
    fun updateCredentials(odidIssuer: String, username: String, password: Boolean): Unit?
    fun getCurrentAuthUser(): AuthUser?
    fun getLastAuthUser(): AuthUser?
    fun isAuthUserActive(authUser: AuthUser): Boolean?
    fun deleteAuthUser(authUser: AuthUser): Unit?
    fun findAuthUser(authProvider: String): AuthUser?
    fun resolveValue(key: String, authProvider: AuthProvider): String?
}
