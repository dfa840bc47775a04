// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the server environment events are reported in.
package com.assaabloy.mobilekeys.api.internal.j;

public final class ViewModelKey implements EventContext {
    private final String environment;

    public ViewModelKey() {
        this(null);
    }

    public ViewModelKey(String environment) {
        this.environment = environment;
    }
}
