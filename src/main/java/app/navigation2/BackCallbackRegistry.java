package app.navigation2;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
   public static void registerBackCallback (OnBackInvokedDispatcher dispatcher, ApiGateway callback) {
      // 1000 is the callback priority; higher-priority callbacks receive back events first.
      dispatcher.registerOnBackInvokedCallback(1000, callback);
   }
}
