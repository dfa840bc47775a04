/*
 * Acts as the AuthState for the auth UI by passing each call to AuthUserCoroutineStore inside
 * runBlocking on the IO dispatcher. Callers get plain return values but wait until the store call
 * finishes.
 */
package app.auth.ui

import androidx.lifecycle.ViewModel
import app.datalayer.AuthUserCoroutineStore
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class AuthViewModel2(
    private val authUseCase: AuthUserCoroutineStore
) : ViewModel(), AuthState, CoroutineScope {
    // Blocks the caller until the store call has finished on the IO dispatcher.
    override fun findUser(userId: String): AuthUser? {
        return runBlocking(Dispatchers.IO) {
            authUseCase.findAuthUserAsync(userId)
        }
    }

    /**
     * Each read builds a new Job, so coroutines launched in this scope share no common parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Default

    override fun getCurrentUser(): AuthUser? = runBlocking(Dispatchers.IO) {
        authUseCase.fetchLastAuthUser()
    }

    /**
     * Returns only after the insert has completed on the IO dispatcher.
     */
    override fun saveUser(authUser: AuthUser) {
        runBlocking(Dispatchers.IO) {
            authUseCase.insertAuthUser(authUser)
        }
    }
}
