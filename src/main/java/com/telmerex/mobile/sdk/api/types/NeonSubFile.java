package com.telmerex.mobile.sdk.api.types;

/**
 * A part of a neon file that a reader reads or writes on its own.
 */
public class NeonSubFile {
    private final int index;

    public NeonSubFile(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "NeonSubFile " + index;
    }
}
