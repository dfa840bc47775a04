// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the connection to the key vault.
package com.assaabloy.mobilekeys.api.secureelement;

public interface SecureElementConnection {
    void registerListener(SecureElementListener listener);
}
