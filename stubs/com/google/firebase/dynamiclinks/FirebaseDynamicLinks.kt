// Stand-in for Firebase's com.google.firebase.dynamiclinks.FirebaseDynamicLinks and PendingDynamicLinkData
// (firebase-dynamic-links, not served here). An intent carries a dynamic link when its data hold the deep link in
// the query parameter "link", as the links built by DynamicLink.Builder do; any other intent has none (null).
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun createDynamicLink() = DynamicLink.Builder()

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(
        intent.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")?.let { PendingDynamicLinkData(Uri.parse(it)) }
    )

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)
