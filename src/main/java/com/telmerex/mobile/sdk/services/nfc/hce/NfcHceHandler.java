package com.telmerex.mobile.sdk.services.nfc.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.telmerex.mobile.sdk.hcecore.HceServiceEntry;
import com.telmerex.mobile.sdk.hcecore.Logger2;
import com.telmerex.mobile.sdk.nfchce.HceLibInterface;

import java.util.Arrays;
import java.util.UUID;

/**
 * The phone's card-emulation APDU service. It answers SELECT for the SDK's AIDs itself and hands
 * exchange commands (CLA 80, INS 10) of the selected service to NfcHceExchange, whose listener
 * answers through sendResponseApdu. Other commands are not supported.
 */
public class NfcHceHandler extends HostApduService {
    static final byte[] SW_OK = {(byte) 0x90, 0x00};
    static final byte[] SW_FILE_NOT_FOUND = {0x6A, (byte) 0x82};
    static final byte[] SW_CONDITIONS_NOT_SATISFIED = {0x69, (byte) 0x85};
    static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};
    private static final int AID_LENGTH = 8;

    private long id;
    private byte modeFlag;
    private String transaction;
    private boolean inCommand;
    private byte[] response;

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        if (apdu.length >= 5 && apdu[0] == 0x00 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
            return select(Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))));
        }
        if (apdu.length >= 2 && apdu[0] == (byte) 0x80 && apdu[1] == 0x10) {
            HceLibInterface listener = NfcHceExchange.getListener();
            if (transaction == null || listener == null) {
                return SW_CONDITIONS_NOT_SATISFIED;
            }
            byte[] data = apdu.length > 5
                    ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
            NfcHceExchange.attach(this);
            synchronized (this) {
                inCommand = true;
            }
            listener.onDataReceived(id, modeFlag, transaction, data);
            byte[] answer;
            synchronized (this) {
                inCommand = false;
                answer = response;
                response = null;
            }
            // null when the listener answers later, through sendResponseApdu
            return answer;
        }
        return SW_INS_NOT_SUPPORTED;
    }

    /**
     * Accepts an AID of the SDK's form (prefix, mode byte, six-byte id) and starts a transaction.
     */
    private byte[] select(byte[] aid) {
        String hex = Logger2.toHex(aid);
        if (aid.length != AID_LENGTH || !hex.startsWith(HceServiceEntry.AID_PREFIX)) {
            transaction = null;
            return SW_FILE_NOT_FOUND;
        }
        modeFlag = aid[1];
        id = Long.parseLong(hex.substring(4), 16);
        transaction = UUID.randomUUID().toString();
        HceLibInterface listener = NfcHceExchange.getListener();
        if (listener != null) {
            listener.onReaderConnected(id, modeFlag, aid);
        }
        return SW_OK;
    }

    /**
     * A response given while the command is being handled is returned by processCommandApdu.
     */
    synchronized void respond(byte[] answer) {
        if (inCommand) {
            response = answer;
        } else {
            sendResponseApdu(answer);
        }
    }

    /**
     * The reader is gone, which ends the transaction.
     */
    @Override
    public void onDeactivated(int reason) {
        transaction = null;
        HceLibInterface listener = NfcHceExchange.getListener();
        if (listener != null) {
            listener.onResponseLengthChanged(255);
        }
    }
}
