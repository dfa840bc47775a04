/*
 * Contract for finding by id, fetching the current user and saving AuthUser records; lookups may
 * return null.
 */
package app.auth.ui

import com.dortanex.mobile.apps.repository.database.entity.AuthUser

interface AuthUserRepository  {
    fun findUser(userId: String): AuthUser?
    fun getCurrentUser(): AuthUser?
    fun saveUser(userId: AuthUser)
}
