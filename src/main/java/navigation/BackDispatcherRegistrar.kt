package navigation

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object BackDispatcherRegistrar {
    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
