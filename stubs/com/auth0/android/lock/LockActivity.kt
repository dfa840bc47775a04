// Stand-in for Auth0 Lock's sign-in screen (lock, not served here; a sign-in service's UI, whose server can't be had):
// a plain e-mail and password form. Log in with both filled reports AUTHENTICATION and the e-mail to the callback of
// the Lock that opened it; with one left empty it shows the message that the app's AuthErrorMapper gives for wrong
// credentials; back reports CANCELED.
package com.auth0.android.lock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import auth.lock.errors.AuthErrorMapper
import com.auth0.android.authentication.AuthenticationException

class LockActivity : Activity() {
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = EditText(this).apply { inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        password = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        error = TextView(this)
        val logIn = Button(this).apply {
            setText(R.string.com_auth0_lock_action_single_login)
            setOnClickListener { logIn() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
            addView(error)
            addView(logIn)
        })
    }

    private fun logIn() {
        val address = email.text.toString().trim()
        if (address.isEmpty() || password.text.isEmpty()) {
            val mapper = AuthErrorMapper(R.string.com_auth0_lock_db_login_error_message, R.string.com_auth0_lock_db_login_error_invalid_credentials_message)
            error.text = mapper.map(AuthenticationException("invalid_user_password", "Wrong email or password.")).getMessage(this)
            return
        }
        Lock.current?.callback?.onEvent(LockCallback.AUTHENTICATION, Intent().putExtra("email", address))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Lock.current?.callback?.onEvent(LockCallback.CANCELED, Intent())
        super.onBackPressed()
    }
}
