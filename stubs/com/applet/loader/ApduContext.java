// Stand-in for the card runtime that app.crypt runs on (not served): the runtime's single context, holding its memory and its state.
package com.applet.loader;

public final class ApduContext {
    public static final ApduContext instance = new ApduContext();

    private final ApduMemory memory = new ApduMemory();
    private final ApduState state = new ApduState();

    private ApduContext() {}

    public ApduMemory memory() {
        return memory;
    }

    public ApduState state() {
        return state;
    }
}
