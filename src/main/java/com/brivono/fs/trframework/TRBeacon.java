/*
 * Carries one beacon sighting: its signal strength, identifiers and raw data, plus the app and
 * phone state when it was recorded. It travels between components through Android's Parcel. Fields
 * are filled either from a parcel or directly by same-package code, and are read through getters
 * only.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

public class TRBeacon implements Parcelable {
    public static final Parcelable.Creator<TRBeacon> CREATOR = new Parcelable.Creator<TRBeacon>() {
        public TRBeacon createFromParcel(Parcel in) {
            // The int argument is ignored; it only delegates to the private parcel constructor.
            return new TRBeacon(in, 0);
        }

        public TRBeacon[] newArray(int size) {
            return new TRBeacon[size];
        }
    };

    public TRBeacon(Parcel in, int i) {
        this(in);
    }

    public TRBeacon() {
    }

    /**
     * Reads must follow writeToParcel field for field in the same order and types; changing one
     * side alone shifts every later value.
     */
    private TRBeacon(Parcel in) {
        beaconId = in.readLong();
        scanId = in.readString();
        mac = in.readString();
        rssi = in.readInt();
        // createByteArray pairs with writeByteArray, so a null array comes back as null.
        beaconData = in.createByteArray();
        serialNumber = in.readLong();
        systemCode = in.readLong();
        // Booleans travel as ints, and any value other than 1 reads back as false.
        fullBeacon = in.readInt() == 1;
        timestamp = in.readLong();
        appBackgrounded = in.readInt() == 1;
        phoneLocked = in.readInt() == 1;
        frameworkVersion = in.readString();
        osVersion = in.readString();
        platform = in.readString();
        capabilityBits = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(beaconId);
        dest.writeString(scanId);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeByteArray(beaconData);
        dest.writeLong(serialNumber);
        dest.writeLong(systemCode);
        dest.writeInt(fullBeacon ? 1 : 0);
        dest.writeLong(timestamp);
        dest.writeInt(appBackgrounded ? 1 : 0);
        dest.writeInt(phoneLocked ? 1 : 0);
        dest.writeString(frameworkVersion);
        dest.writeString(osVersion);
        dest.writeString(platform);
       dest.writeString(capabilityBits);
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this beacon.
     */
    public byte[] getBeaconData() {
        return beaconData;
    }



    public String getCapabilityBits() {
        return capabilityBits;
    }



    public String getFrameworkVersion() {
        return frameworkVersion;
    }



    public long getId() {
        return beaconId;
    }



    public String getMac() {
        return mac;
    }



    public String getOsVersion() {
        return osVersion;
    }



    public String getPlatform() {
        return platform;
    }



    public int getRssi() {
        return rssi;
    }



    public String getScanId() {
        return scanId;
    }



    public long getSerialNumber() {
        return serialNumber;
    }



    public long getSystemCode() {
        return systemCode;
    }



    public long getTimestamp() {
        return timestamp;
    }



    public boolean isAppBackgrounded() {
        return appBackgrounded;
    }



    public boolean isFullBeacon() {
        return fullBeacon;
    }



    public boolean isPhoneLocked() {
        return phoneLocked;
    }


    /**
     * Package-private with no setters; the no-arg constructor leaves them at zero, false or null
     * until same-package code assigns them.
     */
    long beaconId;
    byte[] beaconData;
    int rssi;
    String mac;
    String scanId;
    long serialNumber;
    long systemCode;
    boolean fullBeacon;
    long timestamp;
    boolean appBackgrounded;
    boolean phoneLocked;
    String frameworkVersion;
    String osVersion;
    String platform;
    String capabilityBits;
}
