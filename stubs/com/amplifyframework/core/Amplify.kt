// Stand-in for Amplify's com.amplifyframework.core.Amplify (amplify core, not served here; a sign-in service):
// the auth plugin is added here, and Amplify.Auth hands each call to it, answering through the
// callbacks.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.result.AuthSignOutResult

object Amplify {
    @JvmField
    val Auth = AuthCategory()

    /** Each start of the application adds a new plugin, so it begins with an empty user pool. */
    @JvmStatic
    fun addPlugin(plugin: AWSCognitoAuthPlugin) {
        Auth.plugin = plugin
    }

    /** The in-memory plugin needs no configuration file. */
    @JvmStatic
    @Throws(AmplifyException::class)
    fun configure(context: Context) {
        Auth.service
    }

    class AuthCategory {
        internal var plugin: AWSCognitoAuthPlugin? = null

        val service: AWSCognitoAuthPlugin
            get() = plugin ?: throw AuthException("No auth plugin was added", "Call Amplify.addPlugin first")

        fun fetchUserAttributes(onSuccess: Consumer<List<AuthUserAttribute>>, onError: Consumer<AuthException>) {
            val attributes = try {
                service.fetchUserAttributes()
            } catch (e: AuthException) {
                return onError.accept(e)
            }
            onSuccess.accept(attributes)
        }

        fun signOut(onComplete: Consumer<AuthSignOutResult>) {
            onComplete.accept(service.signOut())
        }

        fun deleteUser(onSuccess: Action, onError: Consumer<AuthException>) {
            try {
                service.deleteUser()
            } catch (e: AuthException) {
                return onError.accept(e)
            }
            onSuccess.call()
        }
    }
}
