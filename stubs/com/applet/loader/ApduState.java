// Stand-in for the card runtime that app.crypt runs on (not served): the current command, the response being written, the lock and the channels.
package com.applet.loader;

import app.crypt.ApduChannel;
import app.crypt.KeyBlock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApduState {
    /** The command: a 5-byte header, then the data received. */
    public byte[] data = new byte[5];
    /** The response and the offset its next bytes go to. */
    public byte[] keyBytes = new byte[256];
    public short offset;
    public KeyBlock lock;
    public ApduChannel channel;
    public final List<Session> sessions = new ArrayList<>();

    public static final class Session {
        public final KeyBlock id;
        public ApduChannel channel;

        public Session(KeyBlock id) {
            this.id = id;
        }
    }

    /** The session registered under the key block's bytes, or null. */
    public synchronized Session findSession(KeyBlock keyBlock) {
        for (Session session : sessions) {
            if (Arrays.equals(session.id.data, keyBlock.data)) {
                return session;
            }
        }
        return null;
    }
}
