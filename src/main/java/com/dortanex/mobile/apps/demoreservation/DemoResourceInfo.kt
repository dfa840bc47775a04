package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.ResourceInfo

class DemoResourceInfo : ResourceInfo {
    /**
     * There is never an icon. Image and thumbnail point to the same fixed picture.
     */
    override fun getIconUri(): Nothing? = null

    override fun getImageUri(): String = "https://picsum.photos/seed/picsum/200/300"

    override fun getThumbnailUri(): String = "https://picsum.photos/seed/picsum/200/300"
}
