package com.dortanex.sdk.keystore.assa.payloadhelper

/** Which kind of key unlocked the reader; its payload code is the position in this list. */
enum class DetailedUnlockReason {
    NotApplicable, GuestKey, StaffKey, MasterKey
}
