package app.usecase.reservation

/**
 * The room-key use case the checkout and booking screens get: refreshes the stored key state of a
 * reservation.
 */
interface KeyUseCase {
    suspend fun refreshKeys(zuid: String)
}
