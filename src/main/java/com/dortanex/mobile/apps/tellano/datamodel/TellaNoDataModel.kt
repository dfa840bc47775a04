/*
 * Holds a stay's display data, such as the site, dates, guests and state flags, along with its
 * hotel and reservation references. The outer class is neither Parcelable nor value-compared. Its
 * nested LatestStay is Parcelable, compared by value, and travels inside ContentCardDataModel
 * through the Parcel.
 */
package com.dortanex.mobile.apps.tellano.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.HotelSite

class TellaNoDataModel(
    val siteName: String,
    val siteAsset: SiteAsset,
    val stayInterval: String,
    val guestCount: Int,
    val checkedIn: Boolean,
    val hotel: HotelSite?,
    val active: Boolean,
    val upcoming: Boolean,
    val reservationId: String?,
    val confirmationCode: String?,
    val cancelled: Boolean
) {
    class LatestStay(
        val siteName: String,
        val dates: String,
        val nights: String
    ) : Parcelable {
        /**
         * Reads three strings in the order writeToParcel writes them; each is read with !!, so a
         * null written there throws.
         */
        constructor(
            parcel: Parcel
        ) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(siteName)
            parcel.writeString(dates)
            parcel.writeString(nights)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LatestStay

            if (siteName != other.siteName) return false
            if (dates != other.dates) return false
            if (nights != other.nights) return false

            return true
        }

        /**
         * Combines the three strings with the factor 31, matching the fields that equals compares.
         */
        override fun hashCode(): Int {
            var result = siteName.hashCode()
            result = 31 * result + dates.hashCode()
            result = 31 * result + nights.hashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<LatestStay> {
            override fun createFromParcel(parcel: Parcel): LatestStay =
                LatestStay(parcel)

            override fun newArray(size: Int): Array<LatestStay?> =
                arrayOfNulls(size)
        }
    }
}
