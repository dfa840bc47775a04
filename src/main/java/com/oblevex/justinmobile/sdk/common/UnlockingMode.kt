package com.oblevex.justinmobile.sdk.common

/**
 * How the lock is opened; type is the byte written into the key for a non-standard mode.
 */
enum class UnlockingMode(val type: Byte) {
    STANDARD_MODE(0),
    OFFICE_MODE(1)
}
