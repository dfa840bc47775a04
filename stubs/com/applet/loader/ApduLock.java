// Stand-in for the card runtime that app.crypt runs on (not served): the runtime's lock flag, 1 while held.
package com.applet.loader;

public final class ApduLock {
    public static int held;

    private ApduLock() {}
}
