package com.dortanex.sdk.keystore.assa.payloadhelper

/** The battery level the reader reports; its payload code is the position in this list. */
enum class ReaderBatteryStatus {
    NotApplicable, Good, Low, Critical
}
