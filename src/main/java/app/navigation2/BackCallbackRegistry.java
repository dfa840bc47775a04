/*
 * Registers the given back-invocation callback on the dispatcher with a fixed priority of 1000.
 */
package app.navigation2;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
   public static void registerBackCallback (OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
      dispatcher.registerOnBackInvokedCallback(1000, callback);
   }
}
