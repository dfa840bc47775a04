// Stand-in for Auth0 Lock's com.auth0.android.lock.LockCallback (lock, not served here; a sign-in service's UI):
// the result of the Lock screen. onEvent gets AUTHENTICATION (1) with the signed-in data, or CANCELED (0).
package com.auth0.android.lock

import android.content.Intent
import com.auth0.android.authentication.AuthenticationException

interface LockCallback {
    fun onEvent(resultCode: Int, data: Intent)

    fun onError(error: AuthenticationException)

    companion object {
        const val CANCELED = 0
        const val AUTHENTICATION = 1
    }
}
