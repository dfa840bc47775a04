// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the result of a closed reader session, with the reader's status payload.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult {
    private final OpeningType openingType;
    private final OpeningStatus openingStatus;
    private final byte[] statusPayload;

    public OpeningResult(OpeningType openingType, OpeningStatus openingStatus, byte[] statusPayload) {
        this.openingType = openingType;
        this.openingStatus = openingStatus;
        this.statusPayload = statusPayload;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public byte[] getStatusPayload() {
        return statusPayload;
    }
}
