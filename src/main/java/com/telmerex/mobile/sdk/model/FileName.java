/*
 * Wraps a file identifier and validates it only when it is converted to its string value.
 */
package com.telmerex.mobile.sdk.model;

/**
 * A neon file name: a hex file identifier.
 */
public class FileName {
    private final String identifier;

    public FileName(String identifier) {
        this.identifier = identifier;
    }

    public static String toValue(FileName fileName) throws FileNameException {
        // Accepts only a non-empty, even-length run of hex digits, e.g. "0a1b" passes and becomes
        // "0A1B", while "0A1" or "" throw.
        if (fileName == null || fileName.identifier == null || !fileName.identifier.matches("([0-9A-Fa-f]{2})+")) {
            throw new FileNameException("Invalid file name");
        }
        return fileName.identifier.toUpperCase();
    }
}
