// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): runs tasks on the main thread.
package com.assaabloy.mobilekeys.api.internal.concurrent;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class UiThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
