// Stand-in for Auth0 Lock's com.auth0.android.lock.Lock (lock, not served here; a sign-in service's UI): the builder
// keeps the account, scheme, audience and callback; newIntent opens LockActivity, the stand-in's sign-in screen, which
// reports its result to the callback of the Lock that was built last.
package com.auth0.android.lock

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.auth0.android.Auth0

class Lock private constructor(
    val account: Auth0,
    val scheme: String?,
    val audience: String?,
    internal val callback: LockCallback
) {
    fun newIntent(context: Context): Intent = Intent(context, LockActivity::class.java)

    class Builder internal constructor(private val account: Auth0, private val callback: LockCallback) {
        private var scheme: String? = null
        private var audience: String? = null

        fun withScheme(scheme: String): Builder = apply { this.scheme = scheme }

        fun withAudience(audience: String): Builder = apply { this.audience = audience }

        fun build(activity: Activity): Lock = Lock(account, scheme, audience, callback).also { current = it }
    }

    companion object {
        internal var current: Lock? = null

        @JvmStatic
        fun newBuilder(account: Auth0, callback: LockCallback): Builder = Builder(account, callback)
    }
}
