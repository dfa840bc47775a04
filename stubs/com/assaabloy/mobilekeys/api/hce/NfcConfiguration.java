// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the NFC card-emulation options.
package com.assaabloy.mobilekeys.api.hce;

public final class NfcConfiguration {
    private final boolean attemptNfcWithScreenOff;

    private NfcConfiguration(boolean attemptNfcWithScreenOff) {
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
    }

    public static final class Builder {
        private boolean attemptNfcWithScreenOff;

        public Builder unsafe_setAttemptNfcWithScreenOff(boolean attempt) {
            attemptNfcWithScreenOff = attempt;
            return this;
        }

        public NfcConfiguration build() {
            return new NfcConfiguration(attemptNfcWithScreenOff);
        }
    }
}
