package com.dortanex.sdk.keystore.assa.payloadhelper

/** Why the reader unlocked; its payload code is the position in this list. */
enum class UnlockReason {
    NotApplicable, ValidCredential, PassageMode, EmergencyOpening
}
