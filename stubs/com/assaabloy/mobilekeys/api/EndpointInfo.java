// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): what the SDK knows of this device as an endpoint.
package com.assaabloy.mobilekeys.api;

public class EndpointInfo {
    private final String seosId;

    public EndpointInfo(String seosId) {
        this.seosId = seosId;
    }

    public String getSeosId() {
        return seosId;
    }
}
