package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

/**
 * Kept through shrinking so field names stay stable; url and timeStamp may be null.
 */
@Keep
data class SiteAppAsset(val name: String, val url: String?, val siteZuid: String,
                        val timeStamp: Long?)
