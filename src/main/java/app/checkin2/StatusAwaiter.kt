package app.checkin2

class StatusAwaiter(
    private val host: CheckInViewModel2,
) {
    /**
     * Does nothing but clear the auth session via host.authUseCase.
     */
    suspend fun await() {
        host.authUseCase.clearSessionAsync()
    }
}
