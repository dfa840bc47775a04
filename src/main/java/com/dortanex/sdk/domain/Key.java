/*
 * Models keys, third-party keystores, sync status and unlock-log events as Gson-mapped types, and
 * wraps the key endpoints of the REST API. Static methods build paths from account, device and key
 * ids, send them through NetworkHelper transactions and return the parsed responses. Most are
 * wrapped in Request.enqueue, while fetchKeysByZuids, fetchSyncData and sendUnlockEvents run
 * synchronously and back their enqueued counterparts. Several calls read account and device ids
 * from session storage, and fetchSyncData replaces the locally stored keys when the server reports
 * a finished sync. Integer and string codes from the server are mapped to enums with fallbacks
 * rather than errors.
 */
package com.dortanex.sdk.domain;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.internal.EmptyStringSerializer;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.NetworkClient;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.StorageClient;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.UnlockEventData;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.sdk.keystore.LocalKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members and nested types; no instance state is kept.
 */
public class Key {

  private static final String TAG = "Key";
  /**
   * The same transaction key string is used by fetchSyncData, uploadLocalKeys and upload.
   */
  private static final String SYNC_TRANSACTION_KEY = "sync_transaction_key";

  /**
   * Used by sendUnlockEvents to drop UnlockEventData's keyId field when serializing; fields of
   * every other class and all classes themselves are kept.
   */
  static ExclusionStrategy strategy = new ExclusionStrategy() {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
      return (f.getDeclaringClass() == UnlockEventData.class && f.getName().equals("keyId"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }
  };


  /**
   * Each constant's value is the integer form of the key type used in JSON key_type fields, as
   * read by Data.getType and defaulted in UnlockLogEvent.
   */
  public enum Type {
    KEY_DORTANEX(0),
    KEY_KABA(1),
    KEY_VINGCARD(2),
    KEY_SALTO(3),
    KEY_ONITY(4),
    KEY_DORTANEX_V2(5);

    public final int value;

    Type(int value) {
      this.value = value;
    }

    public static Type valueOf(int value) {
      Type[] values = Type.values();
      // Looks up by array position, so it agrees with each constant's value only while the values
      // stay 0..5 in declaration order. Anything out of range falls back to KEY_DORTANEX.
      return (value >= 0 && value < values.length) ? values[value] : KEY_DORTANEX;
    }

    public static int getValue(Type type) {
      // A null type is sent as KEY_DORTANEX's value, 0.
      return (type == null ? KEY_DORTANEX : type).value;
    }
  }

  /**
   * Parsed by name from Store.state and sent by name in updateKeyStoreState; UNKNOWN is the
   * fallback for anything unreadable.
   */
  public enum StoreState {
    CREATED,
    PENDING_SETUP,
    OPERATIONAL,
    ACTIVE,
    FAILED,
    INVALID,
    UNKNOWN
  }

  /**
   * Nested key_details object of a key. Gson fills these final fields by reflection after running
   * the private no-arg constructor, so a JSON object without keystore_id keeps 0L while the other
   * fields stay null. Values are read through the static getters, which take the instance as
   * argument.
   */
  public static class Details {
    @SerializedName("key_type")
    private final Integer key_type = null;

    @SerializedName("third_party_content")
    private final String third_party_content = null;

    @SerializedName("third_party_key_identifier")
    private final String third_party_key_identifier = null;

    @SerializedName("keystore_id")
    private final Long keystore_id = 0L;

    @SerializedName("dtstart")
    private final String dtstart = null;

    @SerializedName("dtend")
    private final String dtend = null;

    @SerializedName("device_zuid")
    private final String device_zuid = null;

    @SerializedName("dormakaba_ambiance")
    private final Boolean dormakaba_ambiance = null;

    private Details() {}

    public static String getDeviceZuid2(Details details) {
      return details.device_zuid;
    }

    public static Boolean getDormakabaAmbiance(Details details) {
      return details.dormakaba_ambiance;
    }

    public static String getDtEnd(Details details) {
      return details.dtend;
    }

    public static String getDtStart(Details details) {
      return details.dtstart;
    }

    public static Integer getKeyType2(Details details) {
      return details.key_type;
    }

    public static Long getKeystoreId(Details details) {
      return details.keystore_id;
    }

    public static String getThirdPartyContent2(Details details) {
      return details.third_party_content;
    }

    public static String getThirdPartyKeyIdentifier(Details details) {
      return details.third_party_key_identifier;
    }

    @Override
    public String toString() {
      return "Details{" +
              "key_type=" + key_type +
              ", third_party_content='" + third_party_content + '\'' +
              ", third_party_key_identifier='" + third_party_key_identifier + '\'' +
              ", keystore_id=" + keystore_id +
              ", dtstart='" + dtstart + '\'' +
              ", dtend='" + dtend + '\'' +
              ", device_zuid='" + device_zuid + '\'' +
              ", dormakaba_ambiance=" + dormakaba_ambiance +
              '}';
    }
  }

  /**
   * Positions matter: Data.getState maps the integer state by index through valueOf(int).
   */
  public enum State {
    CREATED,
    CLAIMED,
    ACTIVE,
    REJECTED,
    REVOKED,
    FORRECLAIM,
    PENDING_EXTERNAL_CREATE_REQUEST,
    PENDING_EXTERNAL_CREATE,
    PENDING_EXTERNAL_DELETE_REQUEST,
    PENDING_EXTERNAL_DELETE,
    PENDING_CLAIM,
    ERROR_REMOTE,
    ERROR_NO_DEVICE,

    CARD_ACTIVE;

    /**
     * Maps by position for 0..12 only; the bound stops before the last constant, so 13
     * (CARD_ACTIVE), negatives and larger values give CREATED, e.g. 3 gives ACTIVE and -1 gives
     * CREATED.
     */
    public static State valueOf(int i) {
      State[] values = State.values();
      return (i >= 0 && i < values.length - 1) ? values[i] : CREATED;
    }
  }

  /**
   * Matched by constant name against the are_keys_synced string.
   */
  public enum SyncState {
    PENDING,
    FINISH_OK,
    FINISH_FAIL,
    UNKNOWN
  }

  /**
   * One key as returned by the keys endpoints. doors is not final so it can be filled after
   * parsing by setDoors; until it is set, getDoors and getDoorNames return empty arrays.
   */
  public static class Data {
    @SerializedName("door_zuids") private final String[] door_zuids = null;
    @SerializedName("door_titles") private final String[] door_titles = null;
    @SerializedName("key_details") private final Details key_details = null;
    @SerializedName("key_zuid") private final String key_zuid = null;
    @SerializedName("state") private final Integer state = null;
    @SerializedName("share_depth") private final Integer share_depth = null;
    @SerializedName("site_zuid") private final String site_zuid = null;
    @SerializedName("is_original") private final String is_original = null;
    @SerializedName("shareable") private final Boolean shareable = null;
    @SerializedName("doors") private ZDKDoor[] doors = null;

    public static String[] getDoorZuids(Data data) {
      return data.door_zuids;
    }

    public static void setDoors(Data data, ZDKDoor[] doors) {
      data.doors = doors;
    }

    public String getDeviceZuid() { return key_details != null ? Details.getDeviceZuid2(key_details) : null; }

    public String[] getDoorIds() {
      return Utils.ensureNotNull(door_zuids, String.class);
    }

    /**
     * Names come from the door objects, not from door_titles, so a key whose doors were never set
     * or sent gives an empty array.
     */
    public String[] getDoorNames() {
      ZDKDoor[] doors = getDoors();
      String[] result = new String[doors.length];

      for (int i = 0; i < result.length; i++) result[i] = doors[i].getTitle();
      return result;
    }

    public ZDKDoor[] getDoors() {
      return doors == null ? new ZDKDoor[0] : doors;
    }

    public String getId() {
      return key_zuid;
    }

    public long getKeyStoreId() {
      // 0L is the fallback both when key_details is absent and when getNative gets a null keystore
      // id.
      return key_details != null ? Utils.getNative(Details.getKeystoreId(key_details), 0L) : 0L;
    }

    public String getSiteZuid() {
      return site_zuid;
    }

    public State getState() {
      // -1 is the default handed to getNative for a missing state; it is out of range, so
      // State.valueOf turns it into CREATED.
      return State.valueOf(Utils.getNative(state, -1));
    }

    public String getThirdPartyContent() {
      return key_details != null ? Details.getThirdPartyContent2(key_details) : null;
    }

    public String getThirdPartyIdentifier() {
      return key_details != null ? Details.getThirdPartyKeyIdentifier(key_details) : null;
    }

    public @Nullable Long getThirdPartyKeystoreId() {
      // Unlike getKeyStoreId this can return null, but only when key_details is absent or its JSON
      // set keystore_id to null; a missing keystore_id key yields the 0L default.
      return key_details != null ? Details.getKeystoreId(key_details) : null;
    }

    /**
     * A missing key_details or key_type raises NullPointerException, which is mapped to KEY_DORTANEX
     * like any other unreadable type.
     */
    public Type getType() {
      try {
        return Type.valueOf(Details.getKeyType2(key_details).intValue());
      } catch (NullPointerException | IllegalArgumentException exception) {
        return Type.KEY_DORTANEX;
      }
    }

    public Date getValidityEnd() {
      // Null when either the details or dtend is absent; otherwise the string is handed to
      // Utils.parseDate.
      return key_details == null || Details.getDtEnd(key_details) == null ?
          null : Utils.parseDate(Details.getDtEnd(key_details));
    }

    public Date getValidityStart() {
      return key_details == null || Details.getDtStart(key_details) == null ?
          null : Utils.parseDate(Details.getDtStart(key_details));
    }

    public Boolean isDormaKabaAmbiance() {
      // Returns a Boolean but is never null: an absent flag reads as false.
      return key_details != null && Details.getDormakabaAmbiance(key_details) != null && Details.getDormakabaAmbiance(key_details);
    }

    /**
     * Only Kaba, VingCard and Onity keys depend on a third-party keystore. Salto and both Dortanex
     * types do not.
     */
    public boolean isKeyStoreDependant() {
      switch (getType()) {
        case KEY_KABA:
        case KEY_VINGCARD:
        case KEY_ONITY:
          return true;
        default:
          return false;
      }
    }

    public boolean isOriginal() {
      // Opt-out check on a string flag: null or any text without "false" counts as original, e.g.
      // "true" gives true and "false" gives false.
      return is_original == null || !is_original.contains("false");
    }

    public boolean isReshareable() {
      // A share_depth of 0 or none means the key cannot be passed on further; 1 or more allows it.
      return share_depth != null && share_depth > 0;
    }

    public boolean isShareable() {
      return shareable != null && shareable;
    }

    @Override
    public String toString() {
      // Stays null when there are no doors, so an empty list prints as doors=null; getDoors never
      // returns null, so only the length check decides.
      StringBuilder doorsStringBuilder = null;
      ZDKDoor[] doors = getDoors();
      if (doors != null && doors.length != 0) {
        doorsStringBuilder = new StringBuilder("[");
        for (int i = 0; i < doors.length; i++) {
          if (i != 0) doorsStringBuilder.append(", ");
          doorsStringBuilder.append(doors[i]);
        }
        doorsStringBuilder.append("]");
      }
      return "Data{" +
          "key_zuid='" + key_zuid + '\'' +
          ", site_zuid='" + site_zuid + '\'' +
          ", doors=" + doorsStringBuilder +
          ", state=" + state +
          ", is_original='" + is_original + '\'' +
          ", shareable='" + shareable + '\'' +
          ", key_details=" + key_details +
          '}';
    }
  }

  /**
   * Response of the synced-keys endpoint, read by fetchSyncData.
   */
  public static class SyncData {
    @SerializedName("are_keys_synced") private final String are_keys_synced = null;
    @SerializedName("synced_keys") private final Data[] synced_keys = null;
    @SerializedName("keys_in_transit") private final Integer keys_in_transit = null;

    public Data[] getKeys() {
      return Utils.ensureNotNull(synced_keys, Data.class);
    }

    public int getKeysInTransit() {
      // 0 is the fallback given to getNative when keys_in_transit is missing.
      return Utils.getNative(keys_in_transit, 0);
    }

    public SyncState getState() {
      try {
        // Enum name lookup: are_keys_synced must hold a constant name such as "FINISH_OK"; null or
        // any other text gives UNKNOWN.
        return SyncState.valueOf(are_keys_synced);
      } catch (NullPointerException | IllegalArgumentException exception) {
        return SyncState.UNKNOWN;
      }
    }

  }

  /**
   * A third-party keystore record. Its state and key type arrive as constant names, matching the
   * names updateKeyStoreState sends.
   */
  public static class Store {
    @SerializedName("id") private final Long id = null;
    @SerializedName("registration_device_id") private final String registration_device_id = null;
    @SerializedName("registration_code") private final String registration_code = null;
    @SerializedName("registration_url") private final String registration_url = null;
    @SerializedName("key_type") private final String key_type = null;
    @SerializedName("site_zuid") private final String site_zuid = null;
    @SerializedName("state") private final String state = null;
    @SerializedName("app_wallet_password") private final String app_wallet_password = null;
    @SerializedName("app_wallet_user") private final String app_wallet_user = null;
    @SerializedName("wallet_id") private final String wallet_id = null;
    @SerializedName("application_id") private final String application_id = null;
    @SerializedName("mobile_keys_option_version") private final String mobile_keys_option_version = null;
    @SerializedName("assa_uuids") private final String[] assa_uuids = null;
    @SerializedName("onity_pin") private final String onity_pin = null;

    private Store() {}

    public String getAssaAppId() {
      return application_id;
    }

    public String getAssaOptionVersion() {
      return mobile_keys_option_version;
    }

    public String[] getAssaUuids() {
      return assa_uuids;
    }

    public String getFirstSiteId() {
      return site_zuid;
    }

    public long getId() {
      // -1 is the fallback passed to getNative for a missing id.
      return Utils.getNative(id, -1L);
    }

    public String getKabaWalletId() {
      return wallet_id;
    }

    public String getKabaWalletPassword() {
      return app_wallet_password;
    }

    public String getKabaWalletUser() {
      return app_wallet_user;
    }

    /**
     * This is the enum's own name lookup, so the server must send the constant name, e.g.
     * "KEY_KABA". A null or unknown name gives KEY_DORTANEX.
     */
    public Type getKeyType() {
      try {
        return Type.valueOf(key_type);
      } catch (NullPointerException | IllegalArgumentException exception) {
        return Type.KEY_DORTANEX;
      }
    }

    public String getPin() {
      return onity_pin;
    }

    public String getRegistrationCode() {
      return registration_code;
    }

    public String getRegistrationDeviceId() {
      return registration_device_id;
    }

    public String getRegistrationUrl() {
      return registration_url;
    }

    public StoreState getState() {
      try {
        // Name lookup like getKeyType; null or an unknown name gives UNKNOWN.
        return StoreState.valueOf(state);
      } catch (NullPointerException | IllegalArgumentException exception) {
        return StoreState.UNKNOWN;
      }
    }

    @NotNull
    @Override
    public String toString() {
      // Prints the id, registration, key type, site and state fields only; the wallet, Assa and
      // pin fields are left out.
      return "id: " + getId() + "\n"
          + "registration_device_id: " + getRegistrationDeviceId() + "\n"
          + "registration_code: " + getRegistrationCode() + "\n"
          + "registration_url: " + getRegistrationUrl() + "\n"
          + "key_type: " + getKeyType() + "\n"
          + "site_zuid: " + getFirstSiteId() + "\n"
          + "state: " + getState() + "\n";
    }
  }

  public static class KeysResponse {
    @SerializedName("keys") private final Data[] keys = null;

    @NotNull
    public Data[] getKeys() {
      return Utils.ensureNotNull(keys, Data.class);
    }
  }

  /**
   * The list starts empty rather than null.
   */
  public static class UnlockLogEvents {
    public List<UnlockEventData> unlock_events = new ArrayList<>();
  }

  /**
   * One unlock attempt for logging, filled in locally through setters. Defaults are empty strings,
   * state CREATED, no ack time and a fresh Metric.
   */
  public static class UnlockLogEvent {

    public enum LogUnlockState {
      CREATED,
      SUCCESS,
      REJECTED,
      ERROR,
      EXPIRED
    }

    public static class Metric {

      @SerializedName("access_time")
      long access_time = -1;

      @SerializedName("battery_voltage")
      String battery_voltage = "";

      @SerializedName("disconnect_time")
      long disconnect_time = -1;

      @SerializedName("battery_status")
      String battery_status = "";

      @SerializedName("error_code")
      int error_code = 0;

      public long getAccessTime() {
        return access_time;
      }

      public String getBatteryStatus() {
        return battery_status;
      }

      public String getBatteryVoltage() {
        return battery_voltage;
      }

      public long getDisconnectTime() {
        return disconnect_time;
      }

      public int getErrorCode() {
        return error_code;
      }

      public void setAccessTime(long access_time) {
        this.access_time = access_time;
      }

      public void setBatteryStatus(String battery_status) {
        this.battery_status = battery_status;
      }

      public void setBatteryVoltage(String battery_voltage) {
        this.battery_voltage = battery_voltage;
      }

      public void setDisconnectTime(long disconnect_time) {
        this.disconnect_time = disconnect_time;
      }

      public void setErrorCode(int error_code) {
        this.error_code = error_code;
      }
    }

    @SerializedName("unlock_zuid")
    String unlock_zuid = "";

    @SerializedName("key_zuid")
    String key_zuid = "";

    /**
     * Defaults to KEY_DORTANEX's value, 0.
     */
    @SerializedName("key_type")
    int key_type = Type.getValue(Type.KEY_DORTANEX);

    @SerializedName("state")
    int state = LogUnlockState.CREATED.ordinal();

    @SerializedName("created_at")
    final long created_at = System.currentTimeMillis() / 1000;

    @SerializedName("acked_at")
    Long acked_at = null;

    @SerializedName("metric")
    Metric metric = new Metric();

    @SerializedName("door_zuid")
    String door_zuid = "";

    @SerializedName("device_zuid")
    String device_zuid = "";

    @SerializedName("reason")
    String reason = "";

    public Long getAckedAt() {
      return acked_at;
    }

    public long getCreatedAt() {
      return created_at;
    }

    public String getDeviceZuid() {
      return device_zuid;
    }

    public String getDoorZuid() {
      return door_zuid;
    }

    public int getKeyType() {
      return key_type;
    }

    public String getKeyZuid() {
      return key_zuid;
    }

    public Metric getMetric() {
      return metric;
    }

    public String getReason() {
      return reason;
    }

    public int getState() {
      return state;
    }

    public String getUnlockZuid() {
      return unlock_zuid;
    }

    public void setAckedAt(long acked_at) {
      this.acked_at = acked_at;
    }

    public void setDeviceZuid(String device_zuid) {
      this.device_zuid = device_zuid;
    }

    public void setDoorZuid(String door_zuid) {
      this.door_zuid = door_zuid;
    }

    public void setKeyType(int key_type) {
      this.key_type = key_type;
    }

    public void setKeyZuid(String key_zuid) {
      this.key_zuid = key_zuid;
    }

    public void setMetric(Metric metric) {
      this.metric = metric;
    }

    public void setReason(String reason) {
      this.reason = reason;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setUnlockZuid(String unlock_zuid) {
      this.unlock_zuid = unlock_zuid;
    }

  }

  /**
   * Synchronous fetch of the given keys. For zuids [a, b] the query becomes keys[]=a&keys[]=b,
   * with & only between items; an empty list leaves the path ending in "?". Doors are not resolved
   * here, unlike getKeysForAccountAndDevice.
   */
  public static Data[] fetchKeysByZuids(String accountZuid, String deviceZuid, List<String> zuids) {
    StringBuilder zuidsAppendable = new StringBuilder();
    for (int i = 0; i < zuids.size(); i++) {
      if (i > 0) zuidsAppendable.append("&");
      zuidsAppendable.append(String.format("keys[]=%s", zuids.get(i)));
    }
    NetworkClient transaction = NetworkHelper.getInstance().withTransaction(Transaction.Type.SHARE_KEY);
    KeysResponse response = transaction.get(String.format("/v3/accounts/%s/devices/%s/keys?%s",
        accountZuid,
        deviceZuid,
        zuidsAppendable.toString()),
        KeysResponse.class);
    return response.getKeys();
  }

  public static Request<Data[]> getKeysByZuids(String accountZuid, String deviceZuid, List<String> zuids) {
    // The list is read when the request runs, not when it is queued, so later changes to it are
    // seen.
    return Request.enqueue(() -> fetchKeysByZuids(accountZuid, deviceZuid, zuids));
  }

  @NotNull
  public static Request<Data[]> getKeysForAccountAndDevice(@NotNull final String accountZuid, @NotNull final String deviceZuid) {
    return Request.enqueue(() -> {
      NetworkClient transaction = NetworkHelper.getInstance().withTransaction(Transaction.Type.SHARE_KEY);
      KeysResponse response = transaction.get(String.format("/v3/accounts/%s/devices/%s/keys",
          accountZuid,
          deviceZuid),
          KeysResponse.class);

      Data[] responseKeys = response.getKeys();

      // Resolves each key's door ids to door objects and skips unknown ones, e.g. [d1, d2] with d2
      // unknown gives one door. Keys with no door_zuids keep doors unset, so getDoors gives an
      // empty array.
      for (Data key : responseKeys) {
        if (Data.getDoorZuids(key) != null) {
          List<ZDKDoor> keyDoors = new ArrayList<>();
          String[] doorZuids = Data.getDoorZuids(key);
          for (String doorZuid : doorZuids) {
            ZDKDoor door = ZDKDoor.getByZuid(doorZuid);
            if (door != null) {
              keyDoors.add(door);
            }
          }
          Data.setDoors(key, keyDoors.toArray(new ZDKDoor[keyDoors.size()]));
        }
      }

      return responseKeys;
    });
  }

  public static Request<SyncData> getUploadSyncData() {
    return Request.enqueue(() -> fetchSyncData());
  }

  public static SyncData fetchSyncData() {
    NetworkClient transaction = NetworkHelper.getInstance().withTransaction(SYNC_TRANSACTION_KEY);
    SyncData syncData = transaction.get("/v3/keys/synced", SyncData.class);
    // Only a finished, successful sync replaces local keys; PENDING, FINISH_FAIL and UNKNOWN leave
    // storage as it is.
    if (syncData.getState() == SyncState.FINISH_OK) {
      Data[] keys = syncData.getKeys();
      StorageClient keyStorage = HelperLocator.keyStorage();
      // Reset comes first so keys missing from the synced list are dropped; each remaining key is
      // then stored under its /v3/keys/<id> path.
      keyStorage.reset();
      for (Data key : keys) keyStorage.saveSecure(String.format("/v3/keys/%s", key.getId()), key);
    }
    return syncData;
  }

  public static Void sendUnlockEvents(String keyZuid, List<UnlockEventData> unlockEvents) {
    // A new Gson is built on each call; every String value goes through EmptyStringSerializer.
    final Gson gson = new GsonBuilder()
        .registerTypeAdapter(String.class, new EmptyStringSerializer())
        .addSerializationExclusionStrategy(strategy)
        .create();

    JsonElement jsonLogs = gson.toJsonTree(unlockEvents);

    // The account and device ids are read from session storage when the call runs.
    String path = String.format("/v3/accounts/%s/devices/%s/keys/%s/unlocks",
        HelperLocator.storage().get("account_id", String.class),
        HelperLocator.storage().get("device_id", String.class),
        keyZuid);

    NetworkHelper.getInstance()
        .withTransaction(Transaction.Type.LOG_THIRD_PARTY_UNLOCK)
        .post(path, jsonLogs, Void.class);
    // Returns null to satisfy Void so the method can serve as the body of logUnlockAttempt's
    // request.
    return null;
  }

  /**
   * The argument order is the reverse of sendUnlockEvents.
   */
  public static Request<Void> logUnlockAttempt(List<UnlockEventData> unlockEvents, String keyZuid) {
    return Request.enqueue(() -> sendUnlockEvents(keyZuid, unlockEvents));
  }

  public static Request<Void> shareKey(String requestZuid, String identityZuid, String codeZuid) {
    return Request.enqueue(() -> {
      // All ids go in the path; the body is an empty JSON object.
      JsonObject fakeBody = new JsonObject();
      NetworkHelper.getInstance().withTransaction(Transaction.Type.SHARE_KEY)
          .post(String.format("/v3/keys/%s/identities/%s/codes/%s",
              requestZuid,
              identityZuid,
              codeZuid), fakeBody, Void.class);
      return null;
    });
  }

  public static Request<Void> updateKeyStoreState(long keyStoreId, Type keyStoreType, StoreState state) {
    return Request.enqueue(() -> {
      StorageClient sessionStorage = HelperLocator.storage();
      String s = String.format("/v3/accounts/%s/devices/%s/thirdpartykeystores/%s",
          sessionStorage.get("account_id", String.class),
          sessionStorage.get("device_id", String.class),
          keyStoreId);
      // The body takes the form {"third_party_keystore":{"key_type":"KEY_KABA","state":"ACTIVE"}},
      // using the same enum names that Store parses. Both enum arguments must be non-null, since
      // name() is called on them.
      JsonObject goby = new JsonObject();
      goby.addProperty("key_type", keyStoreType.name());
      goby.addProperty("state", state.name());
      JsonObject gobyobj = new JsonObject();
      gobyobj.add("third_party_keystore", goby);
      NetworkHelper.getInstance().withTransaction(Transaction.Type.UPDATE_THIRD_PARTY_KEYSTORE)
          .put(s, gobyobj, Void.class);
      return null;
    });
  }

  public static Request<Void> uploadLocalKeys(final List<LocalKey> keys) {
    return Request.enqueue(() -> {

      JsonArray keysToUpload = new JsonArray();

      // Each LocalKey is serialized with a default Gson, field by field.
      final Gson gson = new Gson();

      for (LocalKey key : keys) {
        keysToUpload.add(gson.toJsonTree(key));
      }

      JsonObject obj = new JsonObject();
      obj.add("local_keys", keysToUpload);
      // device_zuid comes from session storage; count and offset are sent as a constant 0.
      obj.addProperty("device_zuid", HelperLocator.storage().get("device_id", String.class));
      obj.addProperty("count", 0);
      obj.addProperty("offset", 0);
      obj.addProperty("encryption_key_hex", "");

      NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.SYNC_KEYS, SYNC_TRANSACTION_KEY)
          .post("/v3/keys/sync", obj, Void.class);
      return null;
    });
  }

  /**
   * Sends the same request body as uploadLocalKeys, but each key is already a JSON string; a
   * string that is not valid JSON makes parseString throw inside the request, before anything is
   * posted.
   */
  public static Request<Void> upload(final List<String> keys) {
    return Request.enqueue(() -> {
      JsonArray keysToUpload = new JsonArray();
      for (String key : keys) {
        keysToUpload.add(JsonParser.parseString(key));
      }
      JsonObject o = new JsonObject();
      o.add("local_keys", keysToUpload);
      o.addProperty("device_zuid", HelperLocator.storage().get("device_id", String.class));
      o.addProperty("count", 0);
      o.addProperty("offset", 0);
      o.addProperty("encryption_key_hex", "");

      NetworkHelper.getInstance()
          .withTransaction(Transaction.Type.SYNC_KEYS, SYNC_TRANSACTION_KEY)
          .post("/v3/keys/sync", o, Void.class);
      return null;
    });
  }

}
