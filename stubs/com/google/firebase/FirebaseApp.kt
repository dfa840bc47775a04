// Stand-in for Firebase's com.google.firebase.FirebaseApp (firebase-common, not served here): holds the application
// context that the other Firebase stand-ins read their resources and preferences from.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first")
    }
}
