package com.dortanex.sdk.keystore.assa.payloadhelper

/** What kept the door shut; its payload code is the position in this list. */
enum class DetailedDidNotUnlockReason {
    NotApplicable, DeadboltEngaged, PrivacyModeOn, KeyCancelled, KeyBlocked
}
