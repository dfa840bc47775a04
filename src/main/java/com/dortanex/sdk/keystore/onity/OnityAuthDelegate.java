/*
 * Answers the discovery request's should-authenticate callback by handing the request and device
 * to FrameworkWrapper.shouldAuthenticate and returning its answer unchanged.
 */
package com.dortanex.sdk.keystore.onity;

import com.brivono.fs.trframework.TRDevice;
import com.brivono.fs.trframework.TRDiscoveryRequest;

public final class OnityAuthDelegate implements TRDiscoveryRequest.TRShouldAuthenticateDelegate {
    @Override
    public final boolean shouldAuthenticateDevice(TRDiscoveryRequest trDiscoveryRequest, TRDevice trDevice) {
        return OnityFramework.FrameworkWrapper.shouldAuthenticate(trDiscoveryRequest, trDevice);
    }
}
