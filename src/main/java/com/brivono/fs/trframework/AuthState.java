package com.brivono.fs.trframework;

/** How far the app is authorised for a discovered lock, shown as the device's label. */
enum AuthState {
    Authorized("authorized");

    final String label;

    AuthState(String label) {
        this.label = label;
    }

    /** Null when the key holds no authorization cookie for the device. */
    static AuthState get(TRDevice device) {
        return device.getAuthCookie() != null ? Authorized : null;
    }
}
