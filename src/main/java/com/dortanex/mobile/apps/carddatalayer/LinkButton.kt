package com.dortanex.mobile.apps.carddatalayer

import android.os.Parcel
import android.os.Parcelable

/**
 * A link on a card: the text it shows and the address it opens (set later for the terms links).
 */
class LinkButton(val text: String, var subtitle: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subtitle)
    }

    companion object CREATOR : Parcelable.Creator<LinkButton> {
        override fun createFromParcel(parcel: Parcel) = LinkButton(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<LinkButton>(size)
    }
}
