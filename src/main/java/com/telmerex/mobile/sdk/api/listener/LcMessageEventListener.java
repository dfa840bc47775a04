/*
 * Callbacks for LC messages from a reader: the received bytes with their protection mode and RF
 * interface, polling, and an added value.
 */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;

public interface LcMessageEventListener {
    void readerLcMessageEvent(byte[] message, LcMessageMode mode, RfInterface rfInterface);

    void readerLcMessagePollingEvent(LcMessageMode mode, RfInterface rfInterface);

    void readerAddedLcMessageEvent(int value, RfInterface rfInterface);
}
