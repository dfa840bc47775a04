/*
 * Callbacks for a reader's connection lifecycle over an RF interface: connect with addressing mode
 * and file handle, failed connect with its status, disconnect, password requests, and reports of
 * readers found nearby.
 */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.AddressingMode;
import com.telmerex.mobile.sdk.api.types.ReaderFoundReport;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.SdkStatus;

import java.util.UUID;

public interface ReaderEventListener {
    void readerConnectEvent(long eventIdentifier, AddressingMode addressingMode, int fileHandle, UUID readerUuid, RfInterface rfInterface);

    void readerConnectFailedEvent(SdkStatus status, UUID readerUuid, RfInterface rfInterface);

    void readerDisconnectEvent(UUID readerUuid, RfInterface rfInterface);

    void readerPasswordRequestEvent(byte[] readerPassword, RfInterface rfInterface);

    void readerReceivedReaderFoundReportEvent(ReaderFoundReport report);
}
