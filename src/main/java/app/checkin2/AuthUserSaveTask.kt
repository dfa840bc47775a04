package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the given [AuthUser], whose account was deleted, as signed out through the view model's auth store.
 */
class AuthUserSaveTask(private val host: CheckInViewModel2, private val authUser: AuthUser) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.authUserStore.updateAuthUser(authUser.copy(signedIn = false))
}
