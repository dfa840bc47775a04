/*
 * Room table row for a named site asset; name is the primary key, so each name holds one row.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class SiteAppAsset(@PrimaryKey val name: String, val url: String?, val siteZuid: String,
                        val timeStamp: Long?)
