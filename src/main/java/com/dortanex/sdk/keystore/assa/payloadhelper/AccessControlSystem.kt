package com.dortanex.sdk.keystore.assa.payloadhelper

/** The system that manages the reader; its payload code is the position in this list. */
enum class AccessControlSystem {
    SystemUnknown, Online, Offline
}
