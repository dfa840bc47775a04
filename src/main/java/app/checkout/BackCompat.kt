package app.checkout

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Registers a back callback at the default priority (Android 13 and later).
 */
object BackCompat {
    @RequiresApi(33)
    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
