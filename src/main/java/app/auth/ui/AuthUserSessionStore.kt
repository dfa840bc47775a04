/*
 * Repeats AuthUserRepository's user methods and adds a token lookup keyed by id and AuthProvider,
 * possibly returning null.
 */
package app.auth.ui

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider

interface AuthUserSessionStore {
    fun findUser(userId: String): AuthUser?
    fun getCurrentUser(): AuthUser?
    fun saveUser(userId: AuthUser)
    fun findToken(idpTokenId: String, provider: AuthProvider): String?
}
