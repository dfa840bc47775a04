package com.telmerex.mobile.sdk.api.types;

/**
 * Which default a file is made: the one a reader picks by LC project addressing.
 */
public enum NeonFileDefaultMode {
    LC_PROJECT_DEFAULT
}
