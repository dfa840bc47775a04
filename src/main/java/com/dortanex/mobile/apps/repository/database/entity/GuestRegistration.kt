/*
 * Room entity that keeps an integer progress and a site name for each resevationZuid, which is the
 * primary key, so each one has a single row.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class GuestRegistration(
        @PrimaryKey val resevationZuid: String,
        val progress: Int,
        val siteName: String)
