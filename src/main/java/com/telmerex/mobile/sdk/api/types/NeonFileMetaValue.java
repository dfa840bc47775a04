/*
 * One typed meta value, with getters that convert the stored object to text or to a number.
 */
package com.telmerex.mobile.sdk.api.types;

/**
 * One meta value of a neon file.
 */
public class NeonFileMetaValue {
    private final NeonFileMetaValueType type;
    private final Object value;

    public NeonFileMetaValue(NeonFileMetaValueType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public NeonFileMetaValueType getType() {
        return type;
    }

    public String getStringValue() {
        // A null value comes back as the text "null", not as null.
        return String.valueOf(value);
    }

    public Long getLongValue() {
        // Numbers convert directly. Other values are parsed as text, e.g. "42" gives 42, and
        // non-numeric text throws NumberFormatException.
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(String.valueOf(value));
    }
}
