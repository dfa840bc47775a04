/*
 * Holds the version of one firmware component: a component index, an unsigned major and minor
 * number, and a free-form version string. Instances can be built from raw component bytes, from a
 * FirmwareImageData, or from JSON through the static serializer. That serializer also backs the
 * Parcelable form, so parcels carry the same fields as JSON. Comparisons and display text use only
 * major and minor; the version string is carried along but never compared. The component index is
 * looked up in ComponentType to give the short and friendly names.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

public class TRComponentVersion implements Parcelable
{
    /**
     * Reads and writes the four keys major, minor, version and component. fromJson fills a fresh
     * instance through the static setters because the fields are private.
     */
    static final JsonSerializer2 serializer = new JsonSerializer2()
        {

            @Override
            public TRComponentVersion fromJson(JSONObject jsonobject)
            {
                TRComponentVersion trcomponentversion = new TRComponentVersion();
                TRComponentVersion.setMajor(trcomponentversion, JsonUtils.getInt(jsonobject, "major"));
                TRComponentVersion.setMinor(trcomponentversion, JsonUtils.getInt(jsonobject, "minor"));
                TRComponentVersion.setVersion(trcomponentversion, JsonUtils.getString(jsonobject, "version"));
                TRComponentVersion.setComponentIndex(trcomponentversion, JsonUtils.getInt(jsonobject, "component"));
                return trcomponentversion;
            }

            @Override
            public JSONObject toJson(Object obj)
            {
                return toJson((TRComponentVersion)obj);
            }

            public JSONObject toJson(TRComponentVersion trcomponentversion)
            {
                JSONObject jsonobject = new JSONObject();
                JsonUtils.put(jsonobject, "major", Integer.valueOf(trcomponentversion.getMajor()));
                JsonUtils.put(jsonobject, "minor", Integer.valueOf(trcomponentversion.getMinor()));
                JsonUtils.put(jsonobject, "version", trcomponentversion.getVersion());
                JsonUtils.put(jsonobject, "component", Integer.valueOf(trcomponentversion.getComponentIndex()));
                return jsonobject;
            }
        };
    /**
     * Parcels are decoded with the same serializer that writeToParcel uses, so the two must stay
     * in step when fields are added.
     */
    public static final android.os.Parcelable.Creator<TRComponentVersion> CREATOR = new android.os.Parcelable.Creator<TRComponentVersion>()
    {

        @Override
        public TRComponentVersion createFromParcel(Parcel parcel)
        {
            return (TRComponentVersion)serializer.readObject(parcel);
        }

        @Override
        public TRComponentVersion[] newArray(int i)
        {
            return new TRComponentVersion[i];
        }

    };
    private int componentIndex;
    private int major;
    private int minor;
    private String version;

    public TRComponentVersion()
    {
        version = "";
    }

    public TRComponentVersion(int i, byte abyte0[])
    {
        version = "";
        componentIndex = i;
        // If the array is null or has fewer than three bytes, major and minor stay 0 and version
        // stays empty, but the index is still kept. Byte 0 is major and byte 1 is minor, each read
        // unsigned so they range from 0 to 255. The string runs from offset 2 to the end, so a
        // 3-byte array gives a one-byte string.
        if(abyte0 != null && abyte0.length >= 3)
        {
            major = ByteUtils.readUnsignedByte(abyte0, 0);
            minor = ByteUtils.readUnsignedByte(abyte0, 1);
            version = ByteUtils.readString(abyte0, 2, abyte0.length - 2);
        }
    }

    public TRComponentVersion(FirmwareImageData firmwareimage)
    {
        version = "";
        componentIndex = firmwareimage.getFirmwareComponent();
        major = firmwareimage.getVersionMajor();
        minor = firmwareimage.getVersionMinor();
        version = firmwareimage.getVersion();
    }

    public static int indexOf(TRComponentVersion trcomponentversion)
    {
        return trcomponentversion.componentIndex;
    }

    public static int majorOf(TRComponentVersion trcomponentversion)
    {
        return trcomponentversion.major;
    }

    public static int minorOf(TRComponentVersion trcomponentversion)
    {
        return trcomponentversion.minor;
    }

    public static void setComponentIndex(TRComponentVersion trcomponentversion, int i)
    {
        trcomponentversion.componentIndex = i;
    }

    public static void setMajor(TRComponentVersion trcomponentversion, int i)
    {
        trcomponentversion.major = i;
    }

    public static void setMinor(TRComponentVersion trcomponentversion, int i)
    {
        trcomponentversion.minor = i;
    }

    public static void setVersion(TRComponentVersion trcomponentversion, String s)
    {
        trcomponentversion.version = s;
    }

    public static String versionOf(TRComponentVersion trcomponentversion)
    {
        return trcomponentversion.version;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getComponentIndex()
    {
        return componentIndex;
    }

    public String getFormattedVersion()
    {
        // Only major and minor appear: major 3 and minor 12 give "3.12". Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d.%d", new Object[] {
            Integer.valueOf(major), Integer.valueOf(minor)
        });
    }

    public String getFriendlyName()
    {
        // An unknown index, for which fromId returns null, yields an empty name rather than null.
        ComponentType componenttype = ComponentType.fromId(componentIndex);
        if(componenttype != null)
            return componenttype.getLabel();
        else
            return "";
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    public String getShortName()
    {
        ComponentType componenttype = ComponentType.fromId(componentIndex);
        if(componenttype != null)
            return componenttype.getCode();
        else
            return "";
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * True when major is larger, or when the majors match and minor is larger. So 2.0 beats 1.9,
     * while 1.5 against 1.5 is false, meaning equal versions are never newer.
     */
    public boolean isNewerThan(TRComponentVersion trcomponentversion)
    {
        if(major > trcomponentversion.getMajor())
            return true;
        return major == trcomponentversion.getMajor() && minor > trcomponentversion.getMinor();
    }

    /**
     * Clears the version string, so a later getVersion returns "" rather than any earlier text.
     */
    public void set(int i, int j, int k)
    {
        componentIndex = i;
        major = j;
        minor = k;
        version = "";
    }

    /**
     * Joins the short name and the formatted version, for example "<code>: 1.4" for major 1 and
     * minor 4, or ": 1.4" when the index is unknown.
     */
    public String toDisplayString()
    {
        return String.format(Locale.US, "%s: %s", new Object[] {
            getShortName(), getFormattedVersion()
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        serializer.writeObject(this, parcel, i);
    }

}
