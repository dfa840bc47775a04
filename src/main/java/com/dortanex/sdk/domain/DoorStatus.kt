/*
 * Gives each door state a fixed code in steps of ten, and valueOf(Int) maps a code back, returning
 * UNDEFINED for an unlisted code such as 15.
 */
package com.dortanex.sdk.domain

enum class DoorStatus(private val value: Int) {
    UNDEFINED(0), STORAGE(10), COMMISSIONING(20), PRODUCTION(30), DEMO(40), DISABLED(50), ARCHIVED(60);

    fun intValue(): Int {
        return value
    }

    companion object {
        @JvmStatic
        fun valueOf(value: Int): DoorStatus {
            return values().firstOrNull { it.value == value } ?: UNDEFINED
        }
    }

}
