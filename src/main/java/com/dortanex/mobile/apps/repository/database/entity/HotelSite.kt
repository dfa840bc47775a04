/*
 * Room table of hotel sites keyed by siteZuid; name is required, while the phone, geo, policy,
 * booking and location columns are nullable.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class HotelSite(
    @PrimaryKey val siteZuid: String,
    val name: String,
    val phone: String?,
    val geo: String?,
    val termsOfUseHotel: String?,
    val dataPolicy: String?,
    val bookingUrl: String?,
    val siteLocation: String?,
)
