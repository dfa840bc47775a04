// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): makes vault migration tasks.
package com.assaabloy.mobilekeys.api.internal.migration;

import android.content.Context;
import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.o.e.MigrateTaskSource;
import com.assaabloy.mobilekeys.api.internal.statistics.EventManager;

public final class MigrateTaskFactory implements MigrateTaskSource {
    private final EventManager eventManager;

    public MigrateTaskFactory(Context context, EventManager eventManager, DeviceHelper deviceHelper) {
        this.eventManager = eventManager;
    }

    /** A task that moves keys from an older vault; this stand-in holds no older vault, so it has none to move. */
    public Task createTask() {
        return () -> { };
    }

    public interface Task {
        void execute();
    }
}
