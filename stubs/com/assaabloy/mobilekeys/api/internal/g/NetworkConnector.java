// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): connects to the SDK's server.
package com.assaabloy.mobilekeys.api.internal.g;

import com.assaabloy.mobilekeys.api.internal.e.ConnectionFactory;

public final class NetworkConnector {
    private final String networkParameters;
    private final ConnectionFactory connectionFactory;

    public NetworkConnector(String networkParameters, ConnectionFactory connectionFactory) {
        this.networkParameters = networkParameters;
        this.connectionFactory = connectionFactory;
    }
}
