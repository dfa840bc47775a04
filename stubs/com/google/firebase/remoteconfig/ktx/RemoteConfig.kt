// Stand-in for Firebase Remote Config's older KTX extension (firebase-config-ktx, not served here): the same
// FirebaseRemoteConfig as com.google.firebase.remoteconfig.remoteConfig.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
