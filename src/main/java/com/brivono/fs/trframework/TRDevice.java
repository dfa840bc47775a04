package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Represents a single take control device.
 *
 */
public final class TRDevice implements Parcelable {
  /**
   * Raw map filled from cookies and JSON. It is exposed live through getMetaData, so callers that
   * change that map change this device.
   */
  private final HashMap metaData = new HashMap<>();
  /**
   * hasKey*Perm is set only through the setters or from JSON. isKey*Perm below is derived from the
   * auth cookie in updateFromDiscovery.
   */
  private boolean hasKeyDevicePerm = false;
  private boolean hasKeyOwnerPerm = false;
  /**
   * If this is true, then the device is a key device permission.
   */
  private boolean isKeyDevicePerm = false;
  /**
   * If this is true then the device has a key owner permission.
   */
  private boolean isKeyOwnerPerm = false;
  /**
   * Whether tethering is enabled for this device.
   */
  private boolean tetheringEnabled = false;
  /**
   * Timeout for tethering.
   */
  private int tetheringTimeout = 120;
  private Integer lastRssiValue;
  private Integer averageRssiValue;
  private String accessCategory;
  private String accessCategoryDescription;
  private Long accessStartDate;
  private Long accessEndDate;
  private String ownerName;
  private Long firstUpdated;
  private Long lastUpdated;
  private Long firstDiscoveryTime;
  private Long permissionId;
  private String permissionName;
  private String permissionDescription;
  private String cardCategoryName;
  private String cardCategoryDescription;
  private String setId;
  private Boolean isNew;
  private boolean isWithinIntentRegion;
  private boolean didEnterIntentRegion;
  private boolean didExitIntentRegion;
  private Double latitude;
  private Double longitude;
  /**
   * Reference to the ble advertisement + packet information received when this device was detected.
   */
  private BeaconPeripheral peripheral;
  /**
   * Reference to the authentication cookie used for device authentication when connected.
   */
  private CookieRecord authCookie;
  DeviceStatus summary;
  private Long intentRegionStartTime;
  long brokerSystemCode;
  String authStateLabel;
  String tetheringId;
  private String serialNumber;
  private String deviceName;
  private String deviceDescription;

  /**
   * Creates a new object with required default values.
   */
  public TRDevice() {
    // New devices start marked as new. Discovery updates never change this flag; only JSON restore
    // can.
    this.isNew = true;
  }


  /**
   * Return nonnull, possibly empty, string.
   *
   * @param s input string; may be null
   * @return non-empty or empty string
   */
  private static String nullToEmpty(String s) {
    return s != null ? s : "";
  }

  /**
   * @param value the data to store
   */
  public void setHasKeyOwnerPerm(boolean value) {
    hasKeyOwnerPerm = value;
  }

  /**
   * @return a number suitable for comparison purposes
   */
  public long getLastUpdatedMillis() {
    Long val = getLastUpdated();
    // A device never updated returns 0, so it sorts as the oldest.
    return val != null ? val : 0;
  }

  /**
   * @return the peripheral of this device; may be null!
   */
  public BeaconPeripheral getPeripheral() {
    return peripheral;
  }

  /**
   * Stores the specified cookie object.
   *
   * @param cookie A TakeControl cookie/certificate object.
   */
  public void setAuthCookie(CookieRecord cookie) {
    authCookie = cookie;
  }

  /**
   * @return the average RSSI value or Integer.MIN_VALUE when unknown. Never null.
   */
  public int getAverageRssiPrimitive() {
    Integer rssi = getAverageRssiValue();
    // Integer.MIN_VALUE sorts below any real RSSI reading.
    return rssi != null ? rssi : Integer.MIN_VALUE;
  }

  /**
   * @param value
   */
  public void setHasKeyDevicePerm(boolean value) {
    hasKeyDevicePerm = value;
  }

  /**
   * Creates a copy of another device.
   *
   * @param other another object, must not be null
   */
  public TRDevice(TRDevice other) {
    // Shallow copy. The peripheral, auth cookie and summary objects are shared with the source,
    // while metaData entries are copied into this device's own map.
    serialNumber = other.serialNumber;
    deviceName = other.deviceName;
    deviceDescription = other.deviceDescription;
    lastRssiValue = other.lastRssiValue;
    averageRssiValue = other.averageRssiValue;
    accessCategory = other.accessCategory;
    accessCategoryDescription = other.accessCategoryDescription;
    accessStartDate = other.accessStartDate;
    accessEndDate = other.accessEndDate;
    ownerName = other.ownerName;
    firstUpdated = other.firstUpdated;
    lastUpdated = other.lastUpdated;
    firstDiscoveryTime = other.firstDiscoveryTime;
    permissionId = other.permissionId;
    permissionName = other.permissionName;
    permissionDescription = other.permissionDescription;
    cardCategoryName = other.cardCategoryName;
    cardCategoryDescription = other.cardCategoryDescription;
    setId = other.setId;
    isNew = other.isNew;
    brokerSystemCode = other.brokerSystemCode;
    isWithinIntentRegion = other.isWithinIntentRegion;
    didEnterIntentRegion = other.didEnterIntentRegion;
    didExitIntentRegion = other.didExitIntentRegion;
    metaData.putAll(other.metaData);
    latitude = other.latitude;
    longitude = other.longitude;
    peripheral = other.peripheral;
    authCookie = other.authCookie;
    summary = other.summary;
    intentRegionStartTime = other.intentRegionStartTime;
    hasKeyDevicePerm = other.hasKeyDevicePerm;
    hasKeyOwnerPerm = other.hasKeyOwnerPerm;
    isKeyDevicePerm = other.isKeyDevicePerm;
    isKeyOwnerPerm = other.isKeyOwnerPerm;
    tetheringEnabled = other.tetheringEnabled;
    tetheringTimeout = other.tetheringTimeout;
    tetheringId = other.tetheringId;
  }

  /**
   * Factory method to create a TRDevice object from a JSON representation.
   *
   * @param jo The JSON object representing a TRDevice
   * @return A TRDevice object.
   */
  public static TRDevice fromJson(JSONObject jo) {
    // A null JSON object yields null rather than an empty device.
    if (jo == null) {
      return null;
    }
    TRDevice device = new TRDevice();
    device.fillFromJson2(jo);
    return device;
  }

  /**
   * Factory method to create a TRDevice object from a child of a JSON object.
   *
   * @param jo  The JSON object containing the TRDevice representation
   * @param key The key of the child object
   * @return A TRDevice object, or null.
   */
  public static TRDevice fromJsonKey(JSONObject jo, Object key) {
    // The key is converted with toString(), so it must not be null. A missing child object or one
    // of the wrong type yields null.
    return fromJson((JSONObject) JsonUtils.safeGetObject(JSONObject.class, jo, key.toString()));
  }

  /**
   * Update this object from discovery data. This is expected to be called frequently overwriting existing data.
   *
   * @param peripheral
   * @param cookie
   * @param request    may be null
   */
  public void updateFromDiscovery(BeaconPeripheral peripheral, CookieRecord cookie, TRDiscoveryRequest request) {
    // The peripheral and cookie are replaced even when null. The cookie-derived fields, however,
    // only change when a cookie is present, so a null cookie leaves the old names, permissions and
    // dates in place.
    this.peripheral = peripheral;
    this.authCookie = cookie;
    // everything else but firstUpdated and firstDiscoveryTime gets overwritten:
    metaData.clear();
    // -127 is the no-signal value used when there is no peripheral. It also feeds the average
    // below.
    lastRssiValue = -127;
    if (peripheral != null) {
      lastRssiValue = peripheral.getRssi();
    }

    if (cookie != null) {
      serialNumber = String.valueOf(cookie.getSerialNumber());
      deviceName = cookie.getDeviceName();
      deviceDescription = cookie.getDeviceDesc();
      accessCategory = cookie.getAccessCategory();
      accessCategoryDescription = cookie.getAccessCategoryDesc();
      ownerName = cookie.getOwnerName();
      permissionId = cookie.getPermissionId();
      permissionName = cookie.getPermissionName();
      permissionDescription = cookie.getPermissionDesc();
      accessStartDate = cookie.getAccessStart();
      accessEndDate = cookie.getAccessEnd();
      cardCategoryName = cookie.getCardCategoryName();
      cardCategoryDescription = cookie.getCardCategoryDesc();
      setId = cookie.getSetId();
      // not overwriting isNew
      // brokerSystemCode handled below
      latitude = cookie.getLatitude();
      longitude = cookie.getLongitude();
      metaData.putAll(cookie.getMetaData());

      tetheringEnabled = cookie.isTetheringEnabled();
      tetheringTimeout = cookie.getTetheringTimeout();

      // Either the cookie type or the protobuf auth type can mark a key permission. These flags
      // are only ever set to true here and are never cleared by a later discovery.
      final int ty = cookie.getType() != null ? cookie.getType() : -1;
      switch (ty) {
        case 51:
          isKeyOwnerPerm = true;
          break;
        case 52:
          isKeyDevicePerm = true;
          break;
        default:
          // not a key permission
      }
      final Integer type = cookie.getProtobufType();
      if (type != null && type.intValue() == 5) {
        final Integer authType = cookie.getProtobufAuthType();
        if (authType != null) {
          switch (authType) {
            case 0x36:
              isKeyOwnerPerm = true;
              break;
            case 0x35:
              isKeyDevicePerm = true;
              break;
            default:
              break;
          }
        }
      }

      if (isKeyOwnerPerm) {
        // a serial number of "0" counts as none for key owner permissions
        if ("0".equalsIgnoreCase(serialNumber)) {
          serialNumber = null;
        }
      }
    }

    // fall back to the serial number from the peripheral
    if (peripheral != null && TextUtils2.isBlank(serialNumber)) {
      serialNumber = String.valueOf(peripheral.getSequence());
    }

    // The broker system code is only replaced when the peripheral reports valid ids. Otherwise the
    // earlier value, for example one from setBrokerSystemCode, is kept.
    if (peripheral != null && peripheral.hasValidIds()) {
      brokerSystemCode = peripheral.getRawValue();
    }

    int rssi = lastRssiValue;
    updateRssiAverage(rssi, request);
  }

  /**
   * @param rssi
   */
  private void updateRssiAverage(int rssi, TRDiscoveryRequest request) {
    final float rssiAverageParam;
    final float intentToOpenRssi;
    final float intentToOpenTime;
    if (request != null) {
      rssiAverageParam = request.getRssiAverageParam();
      intentToOpenRssi = request.getIntentToOpenRssi();
      intentToOpenTime = request.getIntentToOpenTime();
    } else {
      rssiAverageParam = 0;
      intentToOpenRssi = 0;
      intentToOpenTime = 0;
    }

    // A reading of 127 is treated as no signal and folded to -127, the same floor used when there
    // is no peripheral. This keeps it from pulling the average up.
    if (rssi == 127) {
      rssi = -127;
    }

    // The average is an exponential moving average. The first sample seeds it with itself, so the
    // first result equals that reading. Example with p = 0.5, previous -60 and new -80: 0.5 * -60
    // + 0.5 * -80 = -70.
    final int prevAverage = averageRssiValue != null ? averageRssiValue : rssi;
    // A weight outside [0, 1] falls back to 0.5. With no request the weight is 0, which is in
    // range, so the average simply becomes the latest reading.
    final float p = rssiAverageParam >= 0 && rssiAverageParam <= 1 ? rssiAverageParam : .5f;
    // The int cast truncates toward zero, so -70.5 becomes -70. The average therefore rounds
    // slightly toward the stronger signal.
    averageRssiValue = (int) (p * prevAverage + (1 - p) * rssi);
    final Long today = System.currentTimeMillis();
    this.lastUpdated = today;
    // firstUpdated and firstDiscoveryTime are set once, on the first update that has a request,
    // and are never overwritten afterwards. firstDiscoveryTime is the number of milliseconds from
    // the request's start time to that first sighting.
    if (this.firstUpdated == null && request != null) {
      this.firstUpdated = today;
      this.firstDiscoveryTime = today - request.startTime;
    }

    // This must run after averageRssiValue is assigned above, because the region check reads that
    // value and relies on it being non-null.
    updateIntentRegion(intentToOpenRssi, intentToOpenTime);
  }

  /**
   * Compares the intentRssi and intentTime with the given RSSI average and updates the isWithinIntentRegion().
   *
   * @param intentToOpenRssi RSSI threshold
   * @param intentToOpenTime time threshold
   */
  private void updateIntentRegion(float intentToOpenRssi, float intentToOpenTime) {
    final boolean wasWithin = isWithinIntentRegion;

    // A zero threshold for either RSSI or time turns the intent region off and resets its timer.
    if (intentToOpenRssi == 0 || intentToOpenTime == 0) {
      intentRegionStartTime = null;
      isWithinIntentRegion = false;
    } else if (averageRssiValue >= intentToOpenRssi) {
      // The start time is only set when the average first reaches the threshold. Dropping below
      // the threshold clears it, so the time spent in the region must be continuous.
      if (intentRegionStartTime == null) {
        intentRegionStartTime = System.currentTimeMillis();
      }
      // The device counts as within the region only after it has stayed there strictly longer than
      // the time threshold. The threshold is compared against milliseconds. With a 1000 threshold,
      // the device enters on the first update more than 1000 ms after crossing.
      isWithinIntentRegion = timeInIntentRegion() > intentToOpenTime;
    } else {
      intentRegionStartTime = null;
      isWithinIntentRegion = false;
    }

    // didExit and didEnter are edge flags. Each is true only for the single update in which the
    // state flipped, and is false again on the next update.
    didExitIntentRegion = wasWithin && !isWithinIntentRegion;
    didEnterIntentRegion = wasWithin == false && isWithinIntentRegion;
  }

  /**
   * @return the time in the region in milliseconds.
   */
  private long timeInIntentRegion() {
    return System.currentTimeMillis() - intentRegionStartTime;
  }

  /**
   * Transfers the updated status of the device signal classes from the discovered item to this item.
   *
   * @param item The device to pull the status from.
   */
  public void updateFromDevice(TRDevice item) {
    // Only signal and region fields are transferred. didEnter, didExit and the region start time
    // stay as they are on this object.
    isWithinIntentRegion = item.isWithinIntentRegion;
    averageRssiValue = item.averageRssiValue;
    lastRssiValue = item.lastRssiValue;
    lastUpdated = item.lastUpdated;
    tetheringId = item.tetheringId;
  }

  /**
   * Updates this object's embedded DeviceStatus, the lastUpdated time and the tethering id.
   *
   * @param summary A DeviceStatus object that's used to update this object.
   */
  public void setSummary(DeviceStatus summary) {
    // summary must not be null, because its tethering id is read. The tethering id is cleared
    // first, so a status without one removes any older id.
    this.summary = summary;
    this.lastUpdated = System.currentTimeMillis();
    tetheringId = null;
    if (summary.rawTetheringId != null) {
      tetheringId = ByteStringUtil.toHexString(summary.rawTetheringId);
    }
  }

  /**
   * Sets the broker system code, also on the peripheral.
   *
   * @param brokerSystemCode
   */
  public void setBrokerSystemCode(long brokerSystemCode) {
    // The peripheral's raw value is kept in step so that the next discovery update, which reads
    // getRawValue, sees the same code.
    if (peripheral != null) {
      peripheral.setRawValue(brokerSystemCode);
    }
    this.brokerSystemCode = brokerSystemCode;
  }

  /**
   * True if the session's device uses the same auth cookie as this device.
   *
   * @param session
   * @return
   */
  private boolean hasSameAuthCookie(TRBrokerSession session) {
    // Two missing cookies compare equal, because Arrays.equals(null, null) is true. A missing
    // session and a missing local cookie therefore count as the same cookie.
    byte[] sessionData = null;
    if (session != null) {
      final TRDevice other = session.getDevice();
      if (other != null) {
        final CookieRecord otherCookie = other.getAuthCookie();
        if (otherCookie != null) {
          sessionData = otherCookie.getData();
        }
      }
    }

    byte[] thisData = null;
    if (authCookie != null) {
      thisData = authCookie.getData();
    }

    // equality
    return Arrays.equals(sessionData, thisData);
  }

  /**
   * Updates this object with the values contained in the specified JSON object.
   *
   * @param jo The JSON representation of a TRDevice.
   */
  public void fillFromJson2(JSONObject jo) {
    // Missing keys set the matching fields to whatever the JsonUtils getters return for absence.
    // Earlier values are not kept.
    serialNumber = JsonUtils.safeGetString(jo, "serialNumber");
    deviceName = JsonUtils.safeGetString(jo, "deviceName");
    deviceDescription = JsonUtils.safeGetString(jo, "deviceDescription");
    lastRssiValue = JsonUtils.safeGetInteger(jo, "lastRssiValue");
    averageRssiValue = JsonUtils.safeGetInteger(jo, "averageRssiValue");
    accessCategory = JsonUtils.safeGetString(jo, "accessCategory");
    accessCategoryDescription = JsonUtils.safeGetString(jo, "accessCategoryDescription");
    accessStartDate = JsonUtils.safeGetLong(jo, "accessStartDate");
    accessEndDate = JsonUtils.safeGetLong(jo, "accessEndDate");
    ownerName = JsonUtils.safeGetString(jo, "ownerName");
    lastUpdated = JsonUtils.safeGetLong(jo, "lastUpdated");
    permissionId = JsonUtils.safeGetLong(jo, "permissionId");
    permissionName = JsonUtils.safeGetString(jo, "permissionName");
    permissionDescription = JsonUtils.safeGetString(jo, "permissionDescription");
    cardCategoryName = JsonUtils.safeGetString(jo, "cardCategoryName");
    cardCategoryDescription = JsonUtils.safeGetString(jo, "cardCategoryDescription");
    setId = JsonUtils.safeGetString(jo, "setId");
    latitude = JsonUtils.safeGetDouble(jo, "latitude", (Double) null);
    longitude = JsonUtils.safeGetDouble(jo, "longitude", (Double) null);
    isNew = JsonUtils.safeGetBool(jo, "isNew");
    brokerSystemCode = JsonUtils.safeGetLong(jo, "brokerSystemCode");
    isWithinIntentRegion = JsonUtils.safeGetBool(jo, "isWithinIntentRegion");
    didEnterIntentRegion = JsonUtils.safeGetBool(jo, "didEnterIntentRegion");
    didExitIntentRegion = JsonUtils.safeGetBool(jo, "didExitIntentRegion");
    hasKeyDevicePerm = JsonUtils.safeGetBool(jo, "has_kdp");
    hasKeyOwnerPerm = JsonUtils.safeGetBool(jo, "has_kop");
    isKeyDevicePerm = JsonUtils.safeGetBool(jo, "is_kdp");
    isKeyOwnerPerm = JsonUtils.safeGetBool(jo, "is_kop");
    tetheringEnabled = JsonUtils.safeGetBool(jo, "tethering_enabled");
    // A missing tethering_timeout restores as 0, not the 120 field default.
    tetheringTimeout = JsonUtils.safeGetInt(jo, "tethering_timeout", 0);

    // A missing or unparsable authCookie leaves the current cookie untouched. Unlike peripheral
    // and summary below, it is not reset to null.
    byte[] cookieData = ByteStringUtil.hexToBytes(JsonUtils.safeGetString(jo, "authCookie"));
    if (cookieData != null) {
      authCookie = new CookieRecord();
      // -1 marks a missing protobuf_cookie_type. In that case the cookie keeps its own default
      // type.
      int protoCookieType = JsonUtils.safeGetInt(jo, "protobuf_cookie_type", -1);
      if (protoCookieType != -1) {
        authCookie.setProtobufType(protoCookieType);
      }
      authCookie.setProtobufData(cookieData);
    }

    // peripheral and summary are reset first, so an absent key clears any stale object from a
    // previous fill.
    peripheral = null;
    final JSONObject peripheralObj = (JSONObject) JsonUtils.safeGetObject(JSONObject.class, jo, "peripheral");
    if (peripheralObj != null) {
      peripheral = new BeaconPeripheral();
      peripheral.fillFromJson(peripheralObj);
    }

    summary = null;
    final JSONObject summaryObj = (JSONObject) JsonUtils.safeGetObject(JSONObject.class, jo, "summary");
    if (summaryObj != null) {
      summary = new DeviceStatus();
      summary.fillFromJson(summaryObj);
    }

    final HashMap tmp = JsonUtils.toHashMap(JsonUtils.safeGetJsonObject(jo, "metaData"));
    metaData.clear();
    if (tmp != null) {
      metaData.putAll(tmp);
    }
  }

  /**
   * Produce a comma-delimited list of important variables relevant to this object.
   *
   * @return comma-delimited value list
   */
  @Override
  public String toString() {
    // If formatting fails, the default Object.toString is returned so logging never throws from
    // here.
    try {
      return String.format(Locale.US, "SerialNumber: %s, Name: %s, Desc: %s, AccessCategory: %s, AccessCategoryDesc: %s, Owner: %s, PermissionId: %d, PermissionName: %s, PermissionDesc: %s, CardCategoryName: %s, CardCategoryDescription: %s, SupportsMode6: %s, SupportsMode7: %s, SupportsMode8: %s",
          serialNumber,
          deviceName,
          deviceDescription,
          accessCategory,
          accessCategoryDescription,
          ownerName,
          permissionId,
          permissionName,
          permissionDescription,
          cardCategoryName,
          cardCategoryDescription,
          supportsMode6(),
          supportsMode7(),
          supportsMode8());
    } catch (Exception ex) {
      return super.toString();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    final JSONObject json = toJsonObject();
    dest.writeString(json.toString());
  }

  public static final Parcelable.Creator<TRDevice> CREATOR = new Parcelable.Creator<TRDevice>() {
    // A device is carried through a Parcel as a single JSON string. Only fields written by
    // toJsonObject survive, so firstUpdated, firstDiscoveryTime, intentRegionStartTime and
    // tetheringId come back unset.
    public TRDevice createFromParcel(Parcel in) {
      return new TRDevice(in);
    }

    public TRDevice[] newArray(int size) {
      return new TRDevice[size];
    }
  };

  /**
   * Construct a TRDevice object from a Parcel.
   *
   * @param in
   */
  private TRDevice(Parcel in) {
    String str = in.readString();
    JSONObject json = JsonUtils.parseJson(str);
    // If the string is null or not valid JSON, the result is a default device with only isNew set.
    if (json != null) {
      fillFromJson2(json);
    }
  }

  /**
   * Compares two values in ascending or descending order.
   *
   * @param i integer
   * @param j integer
   * @return comparison result
   */
  public static int compareIntegers(Integer i, Integer j, boolean isAscending) {
    return compareIntegerValues(i, j, isAscending);
  }

  /**
   * Compares two values in ascending or descending order.
   *
   * @param i long integer
   * @param j long integer
   * @return comparison result
   */
  public static int compareLongs(Long i, Long j, boolean isAscending) {
    return compareLongValues(i, j, isAscending);
  }

  /**
   * Compares two strings case-insensitively in ascending or descending order.
   *
   * @param s string
   * @param t string
   * @return comparison result
   */
  public static int compareStrings(String s, String t, boolean isAscending) {
    return compareStringValues(s, t, isAscending);
  }

  private static int compareIntegerValues(Integer i, Integer j, boolean isAscending) {
    // Both values must be non-null. Unboxing a null throws NullPointerException, which the
    // comparators below pass on when, for example, a device has no peripheral for battery level or
    // no RSSI average yet.
    final int a = i;
    final int b = j;
    if (a < b) {
      return isAscending ? -1 : 1;
    } else if (a > b) {
      return isAscending ? 1 : -1;
    } else {
      return 0;
    }
  }

  private static int compareLongValues(Long i, Long j, boolean isAscending) {
    final long a = i;
    final long b = j;
    if (a < b) {
      return isAscending ? -1 : 1;
    } else if (a > b) {
      return isAscending ? 1 : -1;
    } else {
      return 0;
    }
  }

  private static int compareStringValues(String s, String t, boolean isAscending) {
    if (isAscending) {
      // Null strings compare as "", so they sort first in ascending order. Descending order swaps
      // the arguments instead of negating the result.
      return String.CASE_INSENSITIVE_ORDER.compare(nullToEmpty(s), nullToEmpty(t));
    } else {
      return String.CASE_INSENSITIVE_ORDER.compare(nullToEmpty(t), nullToEmpty(s));
    }
  }

  /**
   * A comparator to sort devices by battery level.
   */
  public static Comparator<TRDevice> getBatteryComparator(final boolean ascending) {
    return new Comparator<TRDevice>() {
      @Override
      public int compare(TRDevice a, TRDevice b) {
        // Handle the null case
        if (a == null || b == null) {
          return 0;
        }

        return TRDevice.compareIntegers(a.getBrokerBatteryLevel(), b.getBrokerBatteryLevel(), ascending);
      }
    };
  }

  /**
   * A comparator to sort devices by device name.
   */
  public static Comparator<TRDevice> getDeviceNameComparator(final boolean ascending) {
    return new Comparator<TRDevice>() {
      @Override
      public int compare(TRDevice a, TRDevice b) {
        // Handle the null case
        if (a == null || b == null) {
          return 0;
        }

        return TRDevice.compareStrings(a.getDeviceName(), b.getDeviceName(), ascending);
      }
    };
  }

  /**
   * A comparator to sort devices by average signal strength.
   */
  public static Comparator<TRDevice> getRssiComparator(final boolean ascending) {
    return new Comparator<TRDevice>() {
      @Override
      public int compare(TRDevice a, TRDevice b) {
        // Handle the null case
        if (a == null || b == null) {
          return 0;
        }

        return TRDevice.compareIntegers(a.getAverageRssiValue(), b.getAverageRssiValue(), ascending);
      }
    };
  }

  /**
   * A comparator to sort devices by serial number.
   */
  public static Comparator<TRDevice> getSerialNumberComparator(final boolean ascending) {
    return new Comparator<TRDevice>() {
      @Override
      public int compare(TRDevice a, TRDevice b) {
        // Handle the null case
        if (a == null || b == null) {
          return 0;
        }

        // Both devices need a numeric serial number. A null or non-numeric one throws
        // NumberFormatException from getSerialNumberAsLong.
        return TRDevice.compareLongs(a.getSerialNumberAsLong(), b.getSerialNumberAsLong(), ascending);
      }
    };
  }

  /**
   * A comparator to sort devices by how long ago they were last updated.
   */
  public static Comparator<TRDevice> getTimeSinceLastUpdateComparator(final boolean ascending) {
    return new Comparator<TRDevice>() {
      @Override
      public int compare(TRDevice a, TRDevice b) {
        // Handle the null case
        if (a == null || b == null) {
          return 0;
        }

        // Devices that were never updated have a null elapsed time and throw here when unboxed.
        return TRDevice.compareLongs(a.getTimeSinceLastUpdate(), b.getTimeSinceLastUpdate(), ascending);
      }
    };
  }

  public CookieRecord getAuthCookie() {
    return authCookie;
  }

  public String bleFriendlyName() {
    if (peripheral == null) {
      return null;
    } else {
      return peripheral.getPayloadString();
    }
  }

  /**
   * Determines if a peripheral is available to connect to.
   *
   * @return
   */
  public boolean canConnect() {
    // This only checks that an advertisement has been seen. It does not check signal strength or
    // session state.
    return peripheral != null;
  }

  /**
   * Bluetooth connection modes
   *
   * @return
   */
  public int connectionMode() {
    // -1 means no device status has been received yet. The same convention applies to familyCode,
    // firmwareVersion, getMtuSize and productCode.
    if (summary == null) {
      return -1;
    } else {
      return summary.connectionMode;
    }
  }

  public float getSecondsSinceLastUpdate() {
    // Milliseconds to seconds, so 2500 ms gives 2.5. A device that was never updated reports 0.
    final Long val = getTimeSinceLastUpdate();
    if (val != null) {
      return val / (float) 1000.0;
    }
    return 0;
  }

  /**
   * Set the lastUpdate time to now.
   */
  public void markUpdated() {
    lastUpdated = System.currentTimeMillis();
  }

  public int familyCode() {
    if (summary == null) {
      return -1;
    } else {
      return summary.familyCode;
    }
  }

  public int firmwareVersion() {
    if (summary == null) {
      return -1;
    } else {
      return summary.firmwareVersion;
    }
  }

  public String getAccessCategory() {
    return ValueDefaults.stringOrEmpty(accessCategory);
  }

  public String getAccessCategoryDescription() {
    return ValueDefaults.stringOrEmpty(accessCategoryDescription);
  }

  public Long getAccessEndDate() {
    return accessEndDate;
  }

  public Long getAccessStartDate() {
    return accessStartDate;
  }

  public DKModuleAdvertisement getAdvertisement() {
    if (peripheral != null) {
      // A new wrapper is created on each call.
      return new DKModuleAdvertisement(peripheral);
    }
    return null;
  }

  /**
   * Get the number from the authentication cookie (if available).
   *
   * @return The cookie's number, or 0.
   */
  public int getAuthCookieNumber() {
    return authCookie != null && authCookie.getNumber() != null ? authCookie.getNumber() : 0;
  }

  public Integer getAverageRssiValue() {
    return averageRssiValue;
  }

  public Integer getBrokerBatteryLevel() {
    if (peripheral != null) {
      return peripheral.getGroupId();
    }

    return null;
  }

  public String getBrokerSystemCode() {
    // return an 8-digit upper-case hex string.
    return String.format(Locale.US, "%08X", brokerSystemCode);
  }

  public Long getBrokerTime() {
    if (summary != null) {
      return summary.brokerTime;
    } else {
      return null;
    }
  }

  public Double getBrokerTimeAdjustment() {
    if (summary != null) {
      return summary.adjustedTicks;
    } else {
      return null;
    }
  }

  public String getCardCategoryDescription() {
    return ValueDefaults.stringOrEmpty(cardCategoryDescription);
  }

  public String getCardCategoryName() {
    return ValueDefaults.stringOrEmpty(cardCategoryName);
  }

  public Integer getConnectRetries() {
    if (summary != null) {
      return summary.metrics.getConnectRetries();
    }

    return null;
  }

  /**
   * @return The TakeControl connection status as an TRDeviceConnectionState enum field.
   */
  public TRDeviceConnectionState getConnectionState() {
    ConnectionState deviceState = ConnectionState.Disconnected;

    // The "Other" states are checked before tethering. A session authenticating with a different
    // cookie therefore wins over a cached tethered session, and only Authenticating and
    // Authenticated map to "Other".
    final TRBrokerSession session = SessionRegistry.findSession(peripheral);
    if (session != null) {
      deviceState = session.state;
    }
    if (!hasSameAuthCookie(session)) {
      if (deviceState == ConnectionState.Authenticating) {
        return TRDeviceConnectionState.AuthenticatingOther;
      } else if (deviceState == ConnectionState.Authenticated) {
        return TRDeviceConnectionState.AuthenticatedOther;
      }
    }
    // A cached tethered session overrides every ordinary connection state below.
    if (TRSessionCache.get(this) != null) {
      return TRDeviceConnectionState.Tethered;
    }
    switch (deviceState) {
      case Connecting:
      case ServiceDiscovery:
      case CharNotificationSetup:
      case WaitForRestart:
        return TRDeviceConnectionState.Connecting;
      case Connected:
        return TRDeviceConnectionState.Connected;
      case Authenticating:
        return TRDeviceConnectionState.Authenticating;
      case Authenticated:
        return TRDeviceConnectionState.Authenticated;
      case Disconnecting:
      case ClosingConnection:
      case CharNotificationTeardown:
        return TRDeviceConnectionState.Disconnecting;
      default:
        return TRDeviceConnectionState.Disconnected;
    }
  }

  public String getDeviceDescription() {
    return ValueDefaults.stringOrEmpty(deviceDescription);
  }

  public String getDeviceName() {
    return ValueDefaults.stringOrEmpty(deviceName);
  }

  public boolean getDidEnterIntentRegion() {
    return didEnterIntentRegion;
  }

  public boolean getDidExitIntentRegion() {
    return didExitIntentRegion;
  }

  public Long getFirstDiscoveryTime() {
    return firstDiscoveryTime;
  }

  public Long getHostTime() {
    if (summary != null) {
      return summary.brokerReferenceTime;
    } else {
      return null;
    }
  }

  public boolean getIsWithinIntentRegion() {
    return isWithinIntentRegion;
  }

  public Long getKeyTime() {
    if (summary != null) {
      return summary.keytime;
    } else {
      return null;
    }
  }

  public Long getLastActionActiveDuration() {
    if (summary != null) {
      return summary.metrics.getActiveDuration();
    }

    return null;
  }

  public Long getLastActionCommDuration() {
    if (summary != null) {
      return summary.metrics.getKeyboxCommDuration();
    }

    return null;
  }

  public Long getLastActionConnectDuration() {
    if (summary != null) {
      return summary.metrics.getConnectDuration();
    }

    return null;
  }

  public Long getLastActionDuration() {
    if (summary != null) {
      return summary.metrics.actionTimer.getDuration();
    }

    return null;
  }

  public Long getLastActionUserIntentDuration() {
    if (summary != null) {
      return summary.metrics.userIntentTimer.getDuration();
    }

    return null;
  }

  public Integer getLastRssiValue() {
    return lastRssiValue;
  }

  public Long getLastUpdated() {
    return lastUpdated;
  }

  /**
   * Latitude and longitude might be null.
   *
   * @return
   */
  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public HashMap<String, String> getMetaData() {
    return metaData;
  }

  public String getMetaDataField(String key) {
    // Missing keys give "". A key that is present but mapped to null gives null.
    if (metaData.containsKey(key)) {
      return (String) metaData.get(key);
    }

    return "";
  }

  public int getMtuSize() {
    if (summary == null) {
      return -1;
    } else {
      return summary.mtu;
    }
  }

  public TROwner getOwner() {
    // The lookup uses the raw owner name, which may be null. It does not use the empty-string form
    // from getOwnerName.
    return TRDatabase.sharedInstance().findOwnerByName(ownerName);
  }

  public String getOwnerName() {
    return ValueDefaults.stringOrEmpty(ownerName);
  }

  public String getPermissionDescription() {
    return ValueDefaults.stringOrEmpty(permissionDescription);
  }

  public Long getPermissionId() {
    // A missing permission id is reported as 0 rather than null.
    return ValueDefaults.longOrZero(permissionId);
  }

  public String getPermissionName() {
    return ValueDefaults.stringOrEmpty(permissionName);
  }

  public byte[] getRmsEncryptedEventData() {
    if (peripheral != null) {
      return peripheral.getBinaryRecord();
    }
    return null;
  }

  public Integer getRmsEventCounter() {
    if (peripheral != null) {
      return peripheral.getIntegerRecord();
    }

    return null;
  }

  public Integer getRxBadChecksumCount() {
    if (summary != null) {
      return summary.metrics.rxBadChecksumCount;
    }

    return null;
  }

  public Integer getRxMissedPacketRequestCount() {
    if (summary != null) {
      return summary.metrics.rxMissedPacketRequestCount;
    }

    return null;
  }

  public Integer getRxTotalPackets() {
    if (summary != null) {
      return summary.metrics.rxTotalPackets;
    }

    return null;
  }

  public String getSerialNumber() {
    return ValueDefaults.stringOrEmpty(serialNumber);
  }

  public Long getSerialNumberAsLong() {
    // A null, empty or non-numeric serial number throws NumberFormatException. It is not converted
    // to zero.
    return Long.valueOf(serialNumber);
  }

  public String getSetId() {
    return ValueDefaults.stringOrEmpty(setId);
  }

  /**
   * Returns a tethering id returned from device status.
   *
   * @return
   */
  public String getTetheringId() {
    return tetheringId;
  }

  /**
   * Timeout for tethering.
   */
  public int getTetheringTimeout() {
    return tetheringTimeout;
  }

  public Long getTimeSinceLastUpdate() {
    // null means never updated. Otherwise this is milliseconds elapsed since the last update.
    if (lastUpdated != null) {
      return System.currentTimeMillis() - lastUpdated;
    }

    return null;
  }

  public Integer getTxMissedPacketRequestCount() {
    if (summary != null) {
      return summary.metrics.txMissedPacketRequestCount;
    }

    return null;
  }

  public Integer getTxRetryPackets() {
    if (summary != null) {
      return summary.metrics.txRetryPackets;
    }

    return null;
  }

  public Integer getTxTotalPackets() {
    if (summary != null) {
      return summary.metrics.txTotalPackets;
    }

    return null;
  }

  /**
   * Get a reference to this object converted to a JSON object.
   *
   * @return The JSON representation of this object.
   */
  public JSONObject toJsonObject() {
    // This is the exact set of keys that fillFromJson2 reads back. A field added to one method
    // must be added to the other, or it will be lost across a Parcel.
    JSONObject jo = new JSONObject();
    JsonUtils.safePut(jo, "serialNumber", serialNumber);
    JsonUtils.safePut(jo, "deviceName", deviceName);
    JsonUtils.safePut(jo, "deviceDescription", deviceDescription);
    JsonUtils.safePut(jo, "lastRssiValue", lastRssiValue);
    JsonUtils.safePut(jo, "averageRssiValue", averageRssiValue);
    JsonUtils.safePut(jo, "accessCategory", accessCategory);
    JsonUtils.safePut(jo, "accessCategoryDescription", accessCategoryDescription);
    JsonUtils.safePut(jo, "accessStartDate", accessStartDate);
    JsonUtils.safePut(jo, "accessEndDate", accessEndDate);
    JsonUtils.safePut(jo, "ownerName", ownerName);
    JsonUtils.safePut(jo, "lastUpdated", lastUpdated);
    JsonUtils.safePut(jo, "permissionId", permissionId);
    JsonUtils.safePut(jo, "permissionName", permissionName);
    JsonUtils.safePut(jo, "permissionDescription", permissionDescription);
    JsonUtils.safePut(jo, "cardCategoryName", cardCategoryName);
    JsonUtils.safePut(jo, "cardCategoryDescription", cardCategoryDescription);
    JsonUtils.safePut(jo, "setId", setId);
    JsonUtils.safePut(jo, "latitude", latitude);
    JsonUtils.safePut(jo, "longitude", longitude);
    JsonUtils.safePut(jo, "isNew", isNew);
    JsonUtils.safePut(jo, "brokerSystemCode", brokerSystemCode);
    JsonUtils.safePut(jo, "isWithinIntentRegion", isWithinIntentRegion);
    JsonUtils.safePut(jo, "didEnterIntentRegion", didEnterIntentRegion);
    JsonUtils.safePut(jo, "didExitIntentRegion", didExitIntentRegion);
    JsonUtils.safePut(jo, "has_kdp", hasKeyDevicePerm);
    JsonUtils.safePut(jo, "has_kop", hasKeyOwnerPerm);
    JsonUtils.safePut(jo, "is_kdp", isKeyDevicePerm);
    JsonUtils.safePut(jo, "is_kop", isKeyOwnerPerm);
    JsonUtils.safePut(jo, "tethering_enabled", tetheringEnabled);
    JsonUtils.safePut(jo, "tethering_timeout", tetheringTimeout);
    if (authCookie != null) {
      JsonUtils.safePut(jo, "protobuf_cookie_type", authCookie.getProtobufType());
      JsonUtils.safePut(jo, "authCookie", ByteStringUtil.toHexString(authCookie.getData()));
    }
    if (peripheral != null) {
      JsonUtils.safePut(jo, "peripheral", peripheral.toJsonObject());
    }
    if (summary != null) {
      JsonUtils.safePut(jo, "summary", summary.toJsonObject());
    }

    if (metaData != null) {
      JsonUtils.safePut(jo, "metaData", JsonUtils.mapToJson(metaData));
    }
    return jo;
  }

  /**
   * Returns true if the user has key device permission for the device object.
   *
   * @return
   */
  public boolean hasKeyDevicePermission() {
    return hasKeyDevicePerm;
  }

  /**
   * Returns true if the user has key owner permission for the device object.
   *
   * @return
   */
  public boolean hasKeyOwnerPermission() {
    return hasKeyOwnerPerm;
  }

  public boolean hasPermission() {
    return authCookie != null;
  }

  /**
   * Fetches the open status of the door from the peripheral's status flags.
   *
   * @return True when the door is open.
   */
  public boolean isDoorOpen() {
    return peripheral != null && peripheral.isFlag2();
  }

  /**
   * Fetches the unlocked status of the door from the peripheral's status flags.
   *
   * @return True when the device is physically unlocked.
   */
  public boolean isDoorUnLocked() {
    return peripheral != null && peripheral.isFlag1();
  }

  /**
   * @return True if this signal represents a key device permission card.
   */
  public boolean isKeyDevicePermission() {
    return isKeyDevicePerm;
  }

  /**
   * @return True if this signal represents a key owner permission card.
   */
  public boolean isKeyOwnerPermission() {
    return isKeyOwnerPerm;
  }

  public Boolean isNew() {
    return isNew;
  }

  public boolean isPrivacyDeadboltSet() {
    return peripheral != null && peripheral.isFlag4();
  }

  /**
   * @return true if an RTC clock in the device needs to be reset.
   */
  public boolean isRtcResetRequired() {
    return peripheral != null && peripheral.isFlag128();
  }

  /**
   * @return Whether this device is connected in an active TRBrokerSession that has been locked.
   */
  public boolean isSessionLocked() {
    if (peripheral == null) {
      return false;
    }

    TRBrokerSession current = SessionRegistry.findSession(peripheral);
    if (current == null) {
      return false;
    }

    return current.locked;
  }

  /**
   * @return Whether the device is advertising tethering enabled.
   */
  public boolean isTetheringEnabled() {
    return tetheringEnabled;
  }

  /**
   * Returns whether the peripheral's product capabilities support tethering.
   *
   * @return
   */
  public boolean isTetheringSupported() {
    if (peripheral == null) {
      return false;
    }

    ProductCapabilities capabilities = ProductCapabilities.fromBrokerInfo(peripheral);
    if (capabilities == null) {
      return false;
    }

    return capabilities.tetheringSupported;
  }

  public long lastActionEndTime() {
    if (summary == null) {
      return 0;
    }

    return summary.metrics.actionTimer.endMillis;
  }

  public long lastActionStartTime() {
    if (summary == null) {
      return 0;
    }

    return summary.metrics.actionTimer.startMillis;
  }

  public int lastCommand() {
    if (summary == null) {
      return 0;
    }

    return summary.lastCommand;
  }

  public int productCode() {
    if (summary == null) {
      return -1;
    } else {
      return summary.productCode;
    }
  }

  public byte[] rawBatteryStatus() {
    if (summary == null) {
      return null;
    } else {
      return summary.rawBatteryStatus;
    }
  }

  /**
   * Used to capture the TakeControl device state at the time of intent.
   *
   * @return
   */
  public String sessionStateOnIntent() {
    String sessionState = null;
    // An empty string means no status or no error code was recorded.
    if (summary != null && summary.session != null && summary.session.errorCode != null) {
      sessionState = String.valueOf(ConnectionState.fromCode(summary.session.errorCode));
    }

    if (sessionState == null) {
      sessionState = "";
    }
    return sessionState;
  }

  public boolean supportsMode6() {
    if (peripheral == null) {
      return false;
    }

    return peripheral.supportsModeSix();
  }

  public boolean supportsMode7() {
    if (peripheral == null) {
      return false;
    }

    return peripheral.supportsModeSeven();
  }

  public boolean supportsMode8() {
    if (peripheral == null) {
      return false;
    }

    return peripheral.supportsModeEight();
  }

  public enum TRDeviceConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Authenticating,
    Authenticated,
    AuthenticatingOther,
    AuthenticatedOther,
    Disconnecting,
    Tethered
  }
}
