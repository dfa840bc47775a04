package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the signed-in [AuthUser], or null when nobody is stored.
 */
class LoadMessagesTask(private val host: CheckInViewModel2) : suspend (CoroutineScope) -> AuthUser? {
    override suspend fun invoke(scope: CoroutineScope): AuthUser? = host.authUserStore.fetchCurrentAuthUser()
}
