// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the set of opening triggers of a scan configuration.
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.List;

public final class RootOpeningTrigger {
    private final List<OpeningTrigger> openingTriggers = new ArrayList<>();

    public synchronized void add(OpeningTrigger trigger) {
        openingTriggers.add(trigger);
    }

    public synchronized void clear() {
        openingTriggers.clear();
    }

    public synchronized List<OpeningTrigger> getOpeningTriggers() {
        return new ArrayList<>(openingTriggers);
    }
}
