package com.telmerex.mobile.sdk.nfchce;

import android.os.IInterface;

/**
 * Listener of the card-emulation exchange service: reader connection, command data and the end of
 * a transaction.
 */
public interface HceLibInterface extends IInterface {
    void onReaderConnected(long id, byte modeFlag, byte[] data);

    void onDataReceived(long id, byte modeFlag, String transaction, byte[] data);

    void onResponseLengthChanged(int length);

    void onHceStopped();
}
