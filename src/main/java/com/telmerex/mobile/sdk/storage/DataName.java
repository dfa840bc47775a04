package com.telmerex.mobile.sdk.storage;

/**
 * Name of a database or table as a layout stores it.
 */
public class DataName {
    private final String name;

    public DataName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
