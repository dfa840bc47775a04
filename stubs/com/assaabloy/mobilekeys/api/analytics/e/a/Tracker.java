// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): an analytics tracker; the vendor's analytics server is not reached.
package com.assaabloy.mobilekeys.api.analytics.e.a;

import android.content.Context;
import com.assaabloy.mobilekeys.api.analytics.Settings;

public final class Tracker {
    private final Settings settings;

    public Tracker(Context context, Settings settings) {
        this.settings = settings;
    }
}
