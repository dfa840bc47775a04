package app.platform;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class SslSockets {
    /**
     * Turns on TLS session ticket use for the socket through the platform SSLSockets helper.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
