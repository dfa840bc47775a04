package app.tellano

/**
 * Defines possible outcomes for unlock operations.
 */
enum class UnlockResult2 {
    UNLOCK_SUCCESS,
    UNLOCK_FAILED,
    UNLOCK_COMPLETED
}
