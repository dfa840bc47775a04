package app.datalayer

/**
 * Verifies an access code together with a pin.
 */
interface AccessCodeVerifier {
    /**
     * A failed Result is distinct from a successful false verification.
     */
    suspend fun verifyAccessCode(accessCode: String, pin: String): Result<Boolean>
}
