// Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, not served
// here): no crash reporting service can be had, so recorded exceptions are kept in memory and written to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val recorded = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        recorded += throwable
        Log.e("FirebaseCrashlytics", "non-fatal exception", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
