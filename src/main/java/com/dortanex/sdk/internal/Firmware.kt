/*
 * Firmware details for lock and ble, both nullable and defaulting null.
 */
package com.dortanex.sdk.internal

data class Firmware(
    val lock: String? = null,
    val ble: String? = null
)
