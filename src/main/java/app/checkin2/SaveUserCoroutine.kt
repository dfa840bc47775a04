/*
 * Wraps a remote user deletion as a suspend function value taking a CoroutineScope; invoking it
 * ignores the scope and returns deleteRemoteUserAsync's result for the held user.
 */
package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.CoroutineScope

class SaveUserCoroutine(
    private val viewModel: CheckInViewModel2,
    private val user: AuthUser
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Returns the result of deleteRemoteUserAsync for the given user.
     */
    suspend fun run() = user.let { u ->
        viewModel.authUserStore.deleteRemoteUserAsync(u)
    }
}
