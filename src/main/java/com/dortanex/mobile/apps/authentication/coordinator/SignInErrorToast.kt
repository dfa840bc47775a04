package com.dortanex.mobile.apps.authentication.coordinator

import android.content.Context
import android.widget.Toast
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The sign-in error message from Remote Config, shown when fetching the signed-in user's
 * attributes fails.
 */
class SignInErrorToast(private val context: Context) {
    fun show() {
        Toast.makeText(context, Firebase.remoteConfig.getString("sign_in_error_description"), Toast.LENGTH_SHORT).show()
    }
}
