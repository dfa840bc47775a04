/*
 * Holds the Onity pin code, auth code and sync DNS as a Parcelable. writeToParcel writes the three
 * strings in a fixed order, and Creator reads them back in that same order to rebuild the object.
 */
package com.dortanex.sdk.keystore.onity

import android.os.Parcel
import android.os.Parcelable

internal class OnityConfiguration : Parcelable {
  val pinCode: String
  val authCode: String
  val syncDns: String

  constructor(pinCode: String, authCode: String, syncDns: String) {
    this.pinCode = pinCode
    this.authCode = authCode
    this.syncDns = syncDns
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pinCode)
    out.writeString(authCode)
    out.writeString(syncDns)
  }

  class Creator : Parcelable.Creator<OnityConfiguration> {
    /**
     * The reads must follow the write order of pinCode, authCode, syncDns. A null string in the
     * parcel throws NullPointerException through !!.
     */
    override fun createFromParcel(parcel: Parcel): OnityConfiguration {
      return OnityConfiguration(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<OnityConfiguration?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OnityConfiguration> = Creator()
  }
}
