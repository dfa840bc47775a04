// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): listens to the key vault.
package com.assaabloy.mobilekeys.api.secureelement;

public interface SecureElementListener {
}
