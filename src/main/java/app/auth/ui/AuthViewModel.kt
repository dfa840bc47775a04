/*
 * Exposes the coroutine-based AuthUserCoroutineStore through the synchronous AuthUserSessionStore
 * interface. Each method blocks the calling thread with runBlocking while the store call runs on
 * Dispatchers.IO, then returns that call's result directly to the caller.
 */
package app.auth.ui

import androidx.lifecycle.ViewModel
import app.datalayer.AuthUserCoroutineStore
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import db.AuthProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class AuthViewModel(
    private val authUseCase: AuthUserCoroutineStore
) : ViewModel(), AuthUserSessionStore, CoroutineScope  {
    override val coroutineContext: CoroutineContext get() = (Job() + Dispatchers.Default)
    /**
     * Returns null when the store resolves no value for this token and provider pair.
     */
    override fun findToken(token: String, authProvider: AuthProvider): String? = runBlocking(Dispatchers.IO) {  authUseCase.resolveValueAsync(token, authProvider) }
    override fun saveUser(authUser: AuthUser) {
        runBlocking(Dispatchers.IO) { authUseCase.insertAuthUser(authUser) }
    }

    override fun findUser(userId: String): AuthUser? = runBlocking(Dispatchers.IO) { authUseCase.findAuthUserAsync(userId) }

    /**
     * Returns whatever fetchLastAuthUser yields, including null when the store returns none.
     */
    override fun getCurrentUser(): AuthUser? = runBlocking(Dispatchers.IO) { authUseCase.fetchLastAuthUser() }
}
