/*
 * Report that one reader, identified by UUID, was found nearby.
 */
package com.telmerex.mobile.sdk.api.types;

import java.util.UUID;

/**
 * A reader seen nearby.
 */
public class ReaderFoundReport {
    private final UUID readerUuid;

    public ReaderFoundReport(UUID readerUuid) {
        this.readerUuid = readerUuid;
    }

    @Override
    public String toString() {
        return "Reader " + readerUuid;
    }
}
