package db

/**
 * How a user signed in. Stored as its ordinal in AuthUser.authProvider: the order must not change.
 */
enum class AuthProvider {
    EMAIL,
    GOOGLE
}
