// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): opens the reader the phone is tapped against.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

public class TapOpeningTrigger implements OpeningTrigger {
    public TapOpeningTrigger(Context context) {}

    @Override
    public void onNoReadersInRange() {}

    /** A tap brings the phone into the reader's range, so every reader the scan reports is opened. */
    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return new OpeningTriggerAction(OpeningTriggerAction.OpeningAction.OPEN);
    }

    @Override
    public void onSessionFinished(String address, OpeningStatus status, OpeningType openingType) {}
}
