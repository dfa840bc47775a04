/*
 * Pairs a voltage value with its unit, both held as plain strings.
 */
package com.dortanex.sdk.internal

data class Voltage(val value: String, val unit: String)
