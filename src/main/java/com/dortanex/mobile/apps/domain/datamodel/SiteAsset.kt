/*
 * Carries a site image URL and its timestamp as a Parcelable so Android can flatten it into a
 * Parcel; writeToParcel and SiteAssetCreator must keep the same field order.
 */
package com.dortanex.mobile.apps.domain.datamodel

import android.os.Parcel
import android.os.Parcelable

data class SiteAsset(val imageUrl: String?, val timeStamp: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(timeStamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SiteAsset> = SiteAssetCreator()
    }

    class SiteAssetCreator : Parcelable.Creator<SiteAsset> {
        override fun createFromParcel(parcel: Parcel): SiteAsset {
            // Reads back in the order writeToParcel wrote, imageUrl then timeStamp; either may be
            // null.
            return SiteAsset(
                imageUrl = parcel.readString(),
                timeStamp = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SiteAsset?> {
            return arrayOfNulls(size)
        }
    }
}
