package com.dortanex.sdk.keystore.assa.payloadhelper

/** Why the reader did not unlock; its payload code is the position in this list. */
enum class DidNotUnlockReason {
    NotApplicable, NotAllowedAtThisTime, NotAllowedThroughThisReader, Suspended, NotValidYet, NoLongerValid
}
