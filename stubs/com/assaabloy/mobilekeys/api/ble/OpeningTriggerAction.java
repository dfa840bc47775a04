// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): what a trigger asks the scan to do with a reader.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerAction {
    public enum OpeningAction {
        OPEN, NONE
    }

    private final OpeningAction action;

    public OpeningTriggerAction(OpeningAction action) {
        this.action = action;
    }

    public OpeningAction action() {
        return action;
    }
}
