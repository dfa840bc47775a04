package com.dortanex.mobile.apps.carddatalayer

import android.os.Parcel
import android.os.Parcelable

/**
 * A link shown on a card: its label and the address it opens (set once the site's address is known).
 */
class LinkButton(val text: String, var subtitle: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkButton> = object : Parcelable.Creator<LinkButton> {
            override fun createFromParcel(parcel: Parcel) = LinkButton(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<LinkButton?> = arrayOfNulls(size)
        }
    }
}
