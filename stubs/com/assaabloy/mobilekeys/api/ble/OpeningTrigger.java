// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): decides when a found reader is opened.
package com.assaabloy.mobilekeys.api.ble;

public interface OpeningTrigger {
    void onNoReadersInRange();

    OpeningTriggerAction onScanReceived(Reader reader);

    void onSessionFinished(String address, OpeningStatus status, OpeningType openingType);
}
