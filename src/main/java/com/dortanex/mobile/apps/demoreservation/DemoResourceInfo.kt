/*
 * Image links for a demo resource. There is never an icon, and image and thumbnail share one fixed
 * address.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.ResourceInfo

class DemoResourceInfo : ResourceInfo {
    override val iconUri: Nothing? get() = null

    override val imageUri: String get() = "https://picsum.photos/seed/picsum/200/300"

    override val thumbnailUri: String get() = "https://picsum.photos/seed/picsum/200/300"
}
