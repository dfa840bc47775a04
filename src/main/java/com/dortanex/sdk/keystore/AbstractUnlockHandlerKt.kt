/*
 * Defines the internal error code and display messages that AbstractUnlockHandler attaches to
 * every DortanexException it throws.
 */
package com.dortanex.sdk.keystore

/**
 * The code's value is the same text as its constant name.
 */
internal const val ERROR_CODE_INVALID_FUNCTIONALITY = "ERROR_CODE_INVALID_FUNCTIONALITY"

internal const val DISPLAY_MESSAGE_NO_UNLOCK_SUPPORT = "Scan-type locks require specifying which door to unlock"

internal const val DISPLAY_MESSAGE_NO_SCAN_SUPPORT = "Only scan-type locks support scanning for locks"

internal const val DISPLAY_MESSAGE_NO_SPECIFIC_DOOR = "Only scan-type locks support specifying which door to unlock"
