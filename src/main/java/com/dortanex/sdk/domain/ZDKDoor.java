/*
 * Represents a door as a fixed zuid, title and status behind the zdk Door interface. getByZuid
 * fetches it with a GET to "/v3/doors/{zuid}" and maps the nested JSON through DoorResponseBody.
 * The JSON nests door, then door_details, then common_info. The response getters walk that chain
 * and fall back to defaults wherever a link is missing. Every value is set once in the constructor
 * and never changed afterwards.
 */
package com.dortanex.sdk.domain;

import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.DortanexLog;
import com.dortanex.sdk.domain.Site.AddressInfo;
import com.dortanex.sdk.domain.Site.CommonInfo;
import com.dortanex.sdk.domain.Site.ContactInfo;

import java.util.List;

/*package*/ class ZDKDoor implements com.dortanex.zdk.Door {

    /**
     * Tag passed to DortanexLog calls.
     */
    private static final String className = ZDKDoor.class.getName();

    // Fields
    private final String zuid;
    private final String title;
    private final DoorStatus status;

    //region Response model
    public static final class DoorResponseBody {

        @SerializedName("door")
        private final Door door;

        public DoorResponseBody() { this.door = null; }

        /**
         * A missing door object yields the empty string rather than null. A present door whose
         * door_zuid is absent still yields null.
         */
        public String getDoorZuid() {
            if (door == null) { return ""; }
            return Door.extractDoorZuid(door);
        }

        /**
         * Walks door → door_details → common_info and returns 0 if any step is null. For example,
         * {"door":{"door_zuid":"x"}} gives status 0 and title "".
         */
        public int getStatus() {
            if (door != null && Door.getDoorDetails(door) != null
                    && DoorDetails.extractCommonInfo(Door.getDoorDetails(door)) != null) {
                return DoorDetails.extractCommonInfo(Door.getDoorDetails(door)).getStatus();
            }
            return 0;
        }

        /**
         * Uses the same null-checked chain as getStatus, but yields the empty string when any link
         * is missing.
         */
        public String getTitle() {
            if (door != null && Door.getDoorDetails(door) != null
                    && DoorDetails.extractCommonInfo(Door.getDoorDetails(door)) != null) {
                return DoorDetails.extractCommonInfo(Door.getDoorDetails(door)).getName();
            }
            return "";
        }

        public static final class Door {

            @SerializedName("door_zuid")
            private final String doorZuid;

            @SerializedName("customer_zuid")
            private final String customerZuid;

            @SerializedName("customer_name")
            private final String customerName;

            @SerializedName("site_zuid")
            private final String siteZuid;

            @SerializedName("site_name")
            private final String siteName;

            @SerializedName("door_details")
            private final DoorDetails doorDetails;

            @SerializedName("created_at")
            private final String createdAt;

            @SerializedName("updated_at")
            private final String updatedAt;

            @SerializedName("associated_door_zuids")
            private final List<Object> associatedDoorZuids;

            @SerializedName("primary_door_zuids")
            private final List<Object> primaryDoorZuids;

            public Door() {
                this.doorZuid = null;
                this.customerZuid = null;
                this.customerName = null;
                this.siteZuid = null;
                this.siteName = null;
                this.doorDetails = null;
                this.createdAt = null;
                this.updatedAt = null;
                this.associatedDoorZuids = null;
                this.primaryDoorZuids = null;
            }

            public static String extractDoorZuid(final Door model) {
                return model.doorZuid;
            }

            public static DoorDetails getDoorDetails(final Door model) {
                return model.doorDetails;
            }

        }

        /**
         * Only commonInfo is read in this class. The other fields are kept so that Gson can map
         * the full door_details object.
         */
        public static final class DoorDetails {

            @SerializedName("common_info")
            private final CommonInfo commonInfo;

            @SerializedName("address_info")
            private final AddressInfo addressInfo;

            @SerializedName("contact_info")
            private final ContactInfo contactInfo;

            @SerializedName("resource_info")
            private final ResourceInfo resourceInfo;

            @SerializedName("reference")
            private final String reference;

            @SerializedName("buttons")
            private final List<Object> buttons;

            @SerializedName("door_type")
            private final Integer doorType;

            public DoorDetails() {
                this.commonInfo = null;
                this.addressInfo = null;
                this.contactInfo = null;
                this.resourceInfo = null;
                this.reference = null;
                this.buttons = null;
                this.doorType = null;
            }

            public static CommonInfo extractCommonInfo(final DoorDetails doorDetails) {
                return doorDetails.commonInfo;
            }
        }
    }
    //endregion

    public ZDKDoor(final String zuid, final String title, final DoorStatus status) {
        this.zuid = zuid;
        this.title = title;
        this.status = status;
    }

    /**
     * Returns null both when the request throws and when the body comes back null. Callers cannot
     * tell an offline failure from an empty reply without the log.
     */
    public static ZDKDoor getByZuid(final String zuid) {
        try {
            final String url = String.format(URL_DOORS_BASE, zuid);

            final DoorResponseBody response = NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_DOOR)
                    .get(url, DoorResponseBody.class);

            if (response != null) {
                // The integer status, 0 when common_info is absent, goes through
                // DoorStatus.valueOf. The zuid comes from the response, not from the argument.
                return new ZDKDoor(response.getDoorZuid(), response.getTitle(),
                        DoorStatus.valueOf(response.getStatus()));
            }

        } catch (Exception exception) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.WARN,
                    "WARN_CALL_GET_DOOR_BY_ZUID_FAILED: possibly due to being offline.", exception, true);
        }
        return null;
    }

    @Override public DoorStatus getStatus() { return status; }

    @Override public String getTitle() { return title; }

    @Override public String getZuid() { return zuid; }

    @Override public String toString() { return title + " : " + zuid; }

    private static final String URL_DOORS_BASE = "/v3/doors/%s";
}
