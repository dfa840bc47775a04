// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the options of an endpoint setup.
package com.assaabloy.mobilekeys.api;

public final class EndpointSetupConfiguration {
    public static final class Builder {
        public EndpointSetupConfiguration build() {
            return new EndpointSetupConfiguration();
        }
    }
}
