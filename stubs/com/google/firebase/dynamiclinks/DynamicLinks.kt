// Stand-in for the Kotlin extensions of Firebase Dynamic Links (firebase-dynamic-links, not served here): the
// Firebase.dynamicLinks entry and the builder DSL.
package com.google.firebase.dynamiclinks

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    createDynamicLink().apply(init).buildShortDynamicLink()

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    add(DynamicLink.AndroidParameters.Builder(packageName).apply(init))
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    add(DynamicLink.IosParameters.Builder(bundleId).apply(init))
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    add(DynamicLink.SocialMetaTagParameters.Builder().apply(init))
}
