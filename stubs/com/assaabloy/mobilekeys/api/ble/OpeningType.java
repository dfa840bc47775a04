// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): how an opening was made.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningType {
    PROXIMITY
}
