package registration

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object BackCallbackRegistrar {
    fun register(dispatcher: OnBackInvokedDispatcher, callback: OnBackInvokedCallback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
    }
}
