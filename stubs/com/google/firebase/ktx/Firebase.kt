// Stand-in for Firebase's older com.google.firebase.ktx.Firebase (firebase-common-ktx, not served here): the
// receiver of the KTX extension com.google.firebase.remoteconfig.ktx.remoteConfig.
package com.google.firebase.ktx

object Firebase
