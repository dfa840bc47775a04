// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a component registered with the SDK at setup.
package com.assaabloy.mobilekeys.common.support.registry;

public interface Registrant {
}
