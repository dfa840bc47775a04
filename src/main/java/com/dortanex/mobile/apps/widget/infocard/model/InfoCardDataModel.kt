/*
 * A Parcelable holder for an info card's tag, site asset, image id, texts and dismiss flag. It
 * serializes these by hand in a fixed field order.
 */
package com.dortanex.mobile.apps.widget.infocard.model

import android.os.Parcel
import android.os.Parcelable
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

class InfoCardDataModel(
    val analyticsTag: String,
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val titleResId: String,
    val contentText: String,
    val subtitle: String? = null,
    val actionTitle: String? = null,
    val dismissible: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel must read the fields in this exact order. The SiteAsset is written inline
     * between the tag and the image id.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(analyticsTag)
        siteAsset.writeToParcel(out, flags)
        out.writeInt(imageResId)
        out.writeString(titleResId)
        out.writeString(contentText)
        out.writeString(subtitle)
        out.writeString(actionTitle)
        // The flag is stored as 1 or 0, and any non-zero value reads back as true.
        out.writeInt(if (dismissible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InfoCardDataModel> {

        override fun createFromParcel(parcel: Parcel): InfoCardDataModel =
            InfoCardDataModel(
                analyticsTag = parcel.readString()!!,
                siteAsset = SiteAsset.CREATOR.createFromParcel(parcel),
                imageResId = parcel.readInt(),
                titleResId = parcel.readString()!!,
                contentText = parcel.readString()!!,
                subtitle = parcel.readString(),
                actionTitle = parcel.readString(),
                dismissible = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<InfoCardDataModel?> = arrayOfNulls(size)
    }
}
