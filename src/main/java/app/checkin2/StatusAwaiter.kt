package app.checkin2

import kotlinx.coroutines.CoroutineScope

class StatusAwaiter(
    private val host: CheckInViewModel2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = await()

    /**
     * Does nothing but clear the auth session via host.authUserStore.
     */
    suspend fun await() {
        host.authUserStore.clearSessionAsync()
    }
}
