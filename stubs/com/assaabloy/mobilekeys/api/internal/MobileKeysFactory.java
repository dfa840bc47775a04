// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the factory the API object implements.
package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.mobilekeys.api.MobileKeys;

public interface MobileKeysFactory {
    MobileKeys getMobileKeys();
}
