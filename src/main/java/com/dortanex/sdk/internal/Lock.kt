/*
 * Lock description whose fields all default to null, nesting firmware and battery.
 */
package com.dortanex.sdk.internal

data class Lock(
    val id: String? = null,
    val name: String? = null,
    val model: String? = null,
    val firmware: Firmware? = null,
    val battery: Battery? = null
)
