// Stand-in for Firebase's com.google.firebase.Firebase (firebase-common, not served here): the receiver of the
// service extensions such as Firebase.remoteConfig and Firebase.dynamicLinks.
package com.google.firebase

object Firebase
