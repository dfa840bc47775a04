package com.oblevex.justinmobile.sdk;

/**
 * Android resource identifiers used by the SDK.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int aiddescription = 0x7f14001c;
        public static int servicedesc    = 0x7f140213;

        private string() {
        }
    }
}
