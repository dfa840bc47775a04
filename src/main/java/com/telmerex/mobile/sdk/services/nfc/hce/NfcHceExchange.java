/*
 * Static volatile fields hold the registered listener and the APDU handler that last received a
 * command, so binder clients and the APDU service in the same process reach each other. A client
 * binds, registers its listener, and answers commands with sendResponse.
 */
package com.telmerex.mobile.sdk.services.nfc.hce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telmerex.mobile.sdk.nfchce.HceLibInterface;
import com.telmerex.mobile.sdk.nfchce.HceLibService;

/**
 * Bound service between the APDU service (NfcHceHandler) and NfcConnectivity: commands go to the
 * registered listener, responses go back to the reader.
 */
public class NfcHceExchange extends Service {
    private static volatile HceLibInterface listener;
    private static volatile NfcHceHandler handler;

    private final HceLibService.HceLibServiceStub binder = new HceLibService.HceLibServiceStub() {
        @Override
        public void registerListener(HceLibInterface hceListener) {
            listener = hceListener;
        }

        @Override
        public void sendResponse(byte[] response) {
            // Read once into a local so a concurrent attach cannot change it between the check and
            // the call. Until a handler has attached, a response is ignored.
            NfcHceHandler current = handler;
            if (current != null) {
                current.respond(response);
            }
        }
    };

    static HceLibInterface getListener() {
        return listener;
    }

    static void attach(NfcHceHandler apduService) {
        handler = apduService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        HceLibInterface current = listener;
        // Cleared first, so commands arriving after destruction get conditions-not-satisfied.
        listener = null;
        if (current != null) {
            current.onHceStopped();
        }
        super.onDestroy();
    }
}
