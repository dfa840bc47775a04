package com.telmerex.mobile.sdk.api.types;

/**
 * Type of a file meta value; also its key in the backend's JSON.
 */
public enum NeonFileMetaValueType {
    stringValue, longValue, base64Value
}
