/*
 * Lists the connection lifecycle states. Each state carries an integer code equal to its
 * declaration position, 0 to 11, and fromCode converts a code back to its state.
 */
package com.brivono.fs.trframework;

enum ConnectionState {
    Disconnected(0),
    Connecting(1),
    ServiceDiscovery(2),
    CharNotificationSetup(3),
    Connected(4),
    Authenticating(5),
    Authenticated(6),
    ClosingConnection(7),
    CharNotificationTeardown(8),
    Disconnecting(9),
    WaitForRestart(10),
    Tethered(11);

    int code;

    ConnectionState(int n) {
        this.code = n;
    }

    /**
     * Scans the values linearly. An unknown code such as 12 or -1 returns null instead of
     * throwing.
     */
    public static ConnectionState fromCode(int code) {
        ConnectionState[] values;
        values = values();

        for (ConnectionState value : values) {
            if (value.code == code) {
                return value;
            }
        }

        return null;
    }
}
