/*
 * Battery reading whose fields, including voltage, all default to null.
 */
package com.dortanex.sdk.internal

data class Battery(
    val status: String? = null,
    val level: String? = null,
    val percentage: String? = null,
    val voltage: Voltage? = null
)
