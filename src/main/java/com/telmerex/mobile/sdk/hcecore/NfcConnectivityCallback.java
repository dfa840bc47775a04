/*
 * Receiver of card-emulation events. Each service event carries the service's numeric id and
 * AidMode. Data and response events also carry the raw bytes and a transaction UUID that ties them
 * to one reader exchange, and onTransactionEnded reports only that UUID. Two further methods
 * report HCE and NFC adapter state changes.
 */
package com.telmerex.mobile.sdk.hcecore;

import com.telmerex.mobile.sdk.aid.AidMode;
import com.telmerex.mobile.sdk.nfchce.HceState;
import com.telmerex.mobile.sdk.nfchce.NfcAdapterState;

import java.util.UUID;

/**
 * Events of NfcConnectivity: service changes, reader data and state changes.
 */
public interface NfcConnectivityCallback {
    void onServiceAdded(long id, AidMode mode);

    void onServiceRemoved(long id, AidMode mode);

    void onServiceEnabled(long id, AidMode mode);

    void onServiceDisabled(long id, AidMode mode);

    void onDataReceived(long id, AidMode mode, byte[] data, UUID transactionId);

    void onResponseSent(long id, AidMode mode, byte[] response, UUID transactionId);

    void onTransactionUpdated(long id, AidMode mode, UUID transactionId);

    void onTransactionEnded(UUID transactionId);

    void onHceStateChanged(HceState state);

    void onNfcAdapterStateChanged(NfcAdapterState state);
}
