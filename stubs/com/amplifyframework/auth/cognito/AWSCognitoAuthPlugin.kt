// Stand-in for Amplify's com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin (aws-auth-cognito, not served here;
// Cognito is a sign-in service): an in-memory user pool. Users have an e-mail, a password and attributes; one of
// them may be signed in. The Authenticator stand-in signs up and in here, and Amplify.Auth answers from here.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.result.AuthSignOutResult
import java.util.UUID

class AWSCognitoAuthPlugin {
    private class PoolUser(val user: AuthUser, val password: String, val attributes: List<AuthUserAttribute>)

    private val users = mutableMapOf<String, PoolUser>()
    private var signedIn: PoolUser? = null

    fun signUp(email: String, password: String): AuthUser {
        if (email.isBlank() || password.isBlank()) throw AuthException("E-mail and password are required", "Fill in both fields")
        if (users.containsKey(email)) throw AuthException("User already exists", "Sign in instead")
        val user = AuthUser(UUID.randomUUID().toString(), email)
        users[email] = PoolUser(user, password, listOf(
            AuthUserAttribute(AuthUserAttributeKey("sub"), user.userId),
            AuthUserAttribute(AuthUserAttributeKey("email"), email)
        ))
        return user
    }

    fun signIn(email: String, password: String): AuthUser {
        val poolUser = users[email]
        if (poolUser == null || poolUser.password != password) {
            throw AuthException("Incorrect username or password", "Check the e-mail and password")
        }
        signedIn = poolUser
        return poolUser.user
    }

    fun fetchUserAttributes(): List<AuthUserAttribute> =
        (signedIn ?: throw AuthException("No user is signed in", "Sign in first")).attributes

    fun signOut(): AuthSignOutResult {
        signedIn = null
        return AWSCognitoAuthSignOutResult.CompleteSignOut
    }

    fun deleteUser() {
        val poolUser = signedIn ?: throw AuthException("No user is signed in", "Sign in first")
        users.remove(poolUser.user.username)
        signedIn = null
    }
}
