// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the key service the SDK builds after initialize.
package com.assaabloy.mobilekeys.api;

import java.util.List;

public interface MobileKeys {
    void applicationStartup(MobileKeysCallback callback);

    EndpointInfo getEndpointInfo() throws MobileKeysException;

    void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration);

    void unregisterEndpoint(MobileKeysCallback callback);

    boolean isEndpointSetupComplete() throws MobileKeysException;

    List<MobileKey> listMobileKeys() throws MobileKeysException;

    void endpointUpdate(MobileKeysCallback callback);
}
