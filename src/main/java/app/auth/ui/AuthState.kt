package app.auth.ui

import com.dortanex.mobile.apps.repository.database.entity.AuthUser

/**
 * The stored-user calls the e-mail sign-in screen makes on its view model.
 */
interface AuthState {
    fun findUser(userId: String): AuthUser?
    fun getCurrentUser(): AuthUser?
    fun saveUser(authUser: AuthUser)
}
