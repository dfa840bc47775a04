/*
 * Holds one timed access slot and converts it between a three-byte wire form, JSON and display
 * text. readFromBytes and writeToBytes map the start and end minutes to 15-minute counts and the
 * seven day flags to bits of one mask byte, and an all-zero record stands for a disabled slot. The
 * setters take hours and minutes and store minutes of the day, which the getters split back apart.
 * validate checks an enabled slot before use. toJsonObject, fillFromJson and fromJsonArray carry
 * every field, including slotIndex and enabled, under keys named by JsonField.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A timed access slot: start and end time in minutes of the day, plus the days of the week on which access is allowed.
 */
public class DKTimedAccess {
    /**
     * Position of this slot. It appears in validate's messages and in JSON, but readFromBytes and
     * writeToBytes neither read nor write it.
     */
    int slotIndex;
    /**
     * Start and end are minutes since midnight, from 0 to 1440; for example 8:30 is stored as 510.
     */
    int startTime = 0;
    int endTime = 0;
    /**
     * Kept apart from the times and day flags, so a slot can hold a schedule and still be
     * disabled. In that case writeToBytes and toString ignore the schedule.
     */
    boolean enabled = false;
    boolean sundayEnabled = false;
    boolean mondayEnabled = false;
    boolean tuesdayEnabled = false;
    boolean wednesdayEnabled = false;
    boolean thursdayEnabled = false;
    boolean fridayEnabled = false;
    boolean saturdayEnabled = false;

    public DKTimedAccess(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /**
     * Decodes three bytes at offset, in this order: start count, end count, day mask. It returns 3
     * so the caller can move to the next slot. Example: bytes 34, 68 and 0x06 give 510 to 1020
     * minutes, which is 8:30 to 17:00, on Sunday and Monday.
     */
    public int readFromBytes(byte[] buffer, int offset) {
        // Times are stored as 15 minute intervals, days as a bit mask.
        int start = ByteUtils.readUnsignedByte(buffer, offset);
        int end = ByteUtils.readUnsignedByte(buffer, offset + 1);
        int days = ByteUtils.readUnsignedByte(buffer, offset + 2);

        startTime = start * 15;
        endTime = end * 15;

        // Saturday takes the lowest bit and Sunday through Friday take 0x02 through 0x40.
        // writeToBytes uses the same mapping, so the two must change together.
        sundayEnabled = ByteUtils.hasFlag(days, 0x02);
        mondayEnabled = ByteUtils.hasFlag(days, 0x04);
        tuesdayEnabled = ByteUtils.hasFlag(days, 0x08);
        wednesdayEnabled = ByteUtils.hasFlag(days, 0x10);
        thursdayEnabled = ByteUtils.hasFlag(days, 0x20);
        fridayEnabled = ByteUtils.hasFlag(days, 0x40);
        saturdayEnabled = ByteUtils.hasFlag(days, 0x01);

        // Any non-zero byte marks the slot enabled. Only three zero bytes read back as disabled.
        if (start == 0 && end == 0 && days == 0) {
            enabled = false;
        } else {
            enabled = true;
        }

        return 3;
    }

    /**
     * Encodes the slot as the same three bytes that readFromBytes expects and returns the count
     * written. The division by 15 truncates, so 487 minutes is written as 32 and reads back as
     * 480.
     */
    public int writeToBytes(byte[] buffer, int offset) {
        int days = 0;
        days = ByteUtils.withFlag(days, 0x02, sundayEnabled);
        days = ByteUtils.withFlag(days, 0x04, mondayEnabled);
        days = ByteUtils.withFlag(days, 0x08, tuesdayEnabled);
        days = ByteUtils.withFlag(days, 0x10, wednesdayEnabled);
        days = ByteUtils.withFlag(days, 0x20, thursdayEnabled);
        days = ByteUtils.withFlag(days, 0x40, fridayEnabled);
        days = ByteUtils.withFlag(days, 0x01, saturdayEnabled);

        int startAsInterval = 0;
        startAsInterval = startTime / 15;

        int endAsInterval = 0;
        endAsInterval = endTime / 15;

        // A disabled slot is written as three zero bytes whatever its stored times and days. That
        // is exactly the pattern readFromBytes treats as disabled.
        if (!enabled) {
            startAsInterval = 0;
            endAsInterval = 0;
            days = 0;
        }

        int byteCount = 0;

        // Adding byteCount to offset puts each byte right after the one before it.
        byteCount += ByteUtils.writeUnsignedByte(buffer, offset, startAsInterval);
        byteCount += ByteUtils.writeUnsignedByte(buffer, offset + byteCount, endAsInterval);
        byteCount += ByteUtils.writeUnsignedByte(buffer, offset + byteCount, days);

        return byteCount;
    }

    /**
     * Compares start, end and the seven day flags only. slotIndex and enabled take no part, so a
     * disabled slot equals an enabled one with the same schedule at another index.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (!(o instanceof DKTimedAccess))
            return false;

        DKTimedAccess other = (DKTimedAccess) o;

        return startTime == other.startTime && endTime == other.endTime &&
                sundayEnabled == other.sundayEnabled &&
                mondayEnabled == other.mondayEnabled &&
                tuesdayEnabled == other.tuesdayEnabled &&
                wednesdayEnabled == other.wednesdayEnabled &&
                thursdayEnabled == other.thursdayEnabled &&
                fridayEnabled == other.fridayEnabled &&
                saturdayEnabled == other.saturdayEnabled;
    }

    /**
     * The getters split the stored minutes: 585 gives hour 585 / 60 = 9 and minute 585 % 60 = 45.
     */
    public int getEndHour() {
        return endTime / 60;
    }

    public int getEndMinute() {
        return endTime % 60;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getStartHour() {
        return startTime / 60;
    }

    public int getStartMinute() {
        return startTime % 60;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFridayEnabled() {
        return fridayEnabled;
    }

    public boolean isMondayEnabled() {
        return mondayEnabled;
    }

    public boolean isSaturdayEnabled() {
        return saturdayEnabled;
    }

    public boolean isSundayEnabled() {
        return sundayEnabled;
    }

    public boolean isThursdayEnabled() {
        return thursdayEnabled;
    }

    public boolean isTuesdayEnabled() {
        return tuesdayEnabled;
    }

    public boolean isWednesdayEnabled() {
        return wednesdayEnabled;
    }

    /**
     * Lists the enabled days from Monday to Sunday regardless of their bit order, joined by
     * commas, for example Mon, Wed, Sun. An enabled slot with no days gives None.
     */
    public String readableDaysOfWeek() {
        if (!enabled) return "Disabled";

        ArrayList<String> days = new ArrayList<>();

        if (mondayEnabled) {
            days.add("Mon");
        }
        if (tuesdayEnabled) {
            days.add("Tue");
        }
        if (wednesdayEnabled) {
            days.add("Wed");
        }
        if (thursdayEnabled) {
            days.add("Thur");
        }
        if (fridayEnabled) {
            days.add("Fri");
        }
        if (saturdayEnabled) {
            days.add("Sat");
        }
        if (sundayEnabled) {
            days.add("Sun");
        }

        if (days.isEmpty()) {
            days.add("None");
        }

        return TextUtils2.joinList(days, ", ");
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * No range check is made here. Hour 24 with minute 0 gives 1440, the largest value validate
     * accepts, and only validate catches larger values.
     */
    public void setEndTime(int hour, int minute) {
        endTime = (60 * hour) + minute;
    }

    public void setFridayEnabled(boolean enable) {
        fridayEnabled = enable;
    }

    public void setMondayEnabled(boolean enable) {
        mondayEnabled = enable;
    }

    public void setSaturdayEnabled(boolean enable) {
        saturdayEnabled = enable;
    }

    /**
     * Stores 60 * hour + minute, so setStartTime(9, 45) stores 585.
     */
    public void setStartTime(int hour, int minute) {
        startTime = (60 * hour) + minute;
    }

    public void setSundayEnabled(boolean enable) {
        sundayEnabled = enable;
    }

    public void setThursdayEnabled(boolean enable) {
        thursdayEnabled = enable;
    }

    public void setTuesdayEnabled(boolean enable) {
        tuesdayEnabled = enable;
    }

    public void setWednesdayEnabled(boolean enable) {
        wednesdayEnabled = enable;
    }

    /**
     * Minutes print without zero padding, so 8:05 shows as 8:5. Any exception falls back to the
     * default Object text.
     */
    @Override
    public String toString() {
        try {
            if (isEnabled()) {
                return "Start " + getStartHour() + ":" + getStartMinute() + ", End "
                        + getEndHour() + ":" + getEndMinute() + " Days: " + readableDaysOfWeek();
            } else {
                return "Disabled";
            }
        } catch (Exception ex) {
            return super.toString();
        }
    }

    /**
     * Sets every field to the same value as its initializer, with slotIndex 0. fromJsonArray
     * builds each slot this way before fillFromJson overwrites it.
     */
    public DKTimedAccess() {
        slotIndex = 0;
        startTime = 0;
        endTime = 0;
        enabled = false;
        sundayEnabled = false;
        mondayEnabled = false;
        tuesdayEnabled = false;
        wednesdayEnabled = false;
        thursdayEnabled = false;
        fridayEnabled = false;
        saturdayEnabled = false;
    }

    /**
     * Returns null when the slot is disabled or passes every check; otherwise it returns the error
     * for the first failed check. Both times must lie between 0 and 1440 inclusive, and start must
     * come strictly before end, so a slot cannot cross midnight: 22:00 to 02:00 (1320 to 120)
     * fails. At least one day must also be set.
     */
    public TRError validate(String apiCall) {
        if (!enabled) {
            return null;
        }
        if (startTime < 0 || startTime > 24 * 60) {
            return TRError.invalidApiCall(apiCall, String.format(Locale.US, "startTime (%d) at index %d must be between %d and %d",
                    startTime, slotIndex, 0, (24 * 60)));
        }
        if (endTime < 0 || endTime > 24 * 60) {
            return TRError.invalidApiCall(apiCall, String.format(Locale.US, "endTime (%d) at index %d must be between %d and %d",
                    endTime, slotIndex, 0, (24 * 60)));
        }
        if (startTime >= endTime) {
            return TRError.invalidApiCall(apiCall, String.format(Locale.US, "startTime (%d) at index %d must be less than endTime (%d)",
                    startTime, slotIndex, endTime));
        }
        if (!mondayEnabled && !tuesdayEnabled && !wednesdayEnabled && !thursdayEnabled && !fridayEnabled && !saturdayEnabled && !sundayEnabled) {
            return TRError.invalidApiCall(apiCall, String.format(Locale.US, "index %d must have at least one access day enabled", slotIndex));
        }
        return null;
    }

    // =============================================================================================
    // JSON serialization
    // =============================================================================================

    public enum JsonField {
        /**
         * The constant names are the JSON keys: toJsonObject passes the constants and fillFromJson
         * uses name(). Renaming a constant changes its key, and JSON stored under the old key
         * would then read back as the default.
         */
        slotIndex,
        startTime,
        enabled,
        endTime,
        sundayEnabled,
        mondayEnabled,
        tuesdayEnabled,
        wednesdayEnabled,
        thursdayEnabled,
        fridayEnabled,
        saturdayEnabled
    }

    /**
     * Writes every field, including slotIndex and enabled, so fillFromJson can rebuild the slot in
     * full.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, JsonField.slotIndex, slotIndex);
        JsonUtils.put(json, JsonField.enabled, enabled);
        JsonUtils.put(json, JsonField.startTime, startTime);
        JsonUtils.put(json, JsonField.endTime, endTime);
        JsonUtils.put(json, JsonField.sundayEnabled, sundayEnabled);
        JsonUtils.put(json, JsonField.mondayEnabled, mondayEnabled);
        JsonUtils.put(json, JsonField.tuesdayEnabled, tuesdayEnabled);
        JsonUtils.put(json, JsonField.wednesdayEnabled, wednesdayEnabled);
        JsonUtils.put(json, JsonField.thursdayEnabled, thursdayEnabled);
        JsonUtils.put(json, JsonField.fridayEnabled, fridayEnabled);
        JsonUtils.put(json, JsonField.saturdayEnabled, saturdayEnabled);

        return json;
    }

    /**
     * A missing key falls back to 0 or false, so an empty object yields a disabled slot at index
     * 0.
     */
    public void fillFromJson(JSONObject json) {
        slotIndex = JsonUtils.getInt(json, JsonField.slotIndex.name(), 0);
        enabled = JsonUtils.getBoolean(json, JsonField.enabled.name(), false);
        startTime = JsonUtils.getInt(json, JsonField.startTime.name(), 0);
        endTime = JsonUtils.getInt(json, JsonField.endTime.name(), 0);
        sundayEnabled = JsonUtils.getBoolean(json, JsonField.sundayEnabled.name(), false);
        mondayEnabled = JsonUtils.getBoolean(json, JsonField.mondayEnabled.name(), false);
        tuesdayEnabled = JsonUtils.getBoolean(json, JsonField.tuesdayEnabled.name(), false);
        wednesdayEnabled = JsonUtils.getBoolean(json, JsonField.wednesdayEnabled.name(), false);
        thursdayEnabled = JsonUtils.getBoolean(json, JsonField.thursdayEnabled.name(), false);
        fridayEnabled = JsonUtils.getBoolean(json, JsonField.fridayEnabled.name(), false);
        saturdayEnabled = JsonUtils.getBoolean(json, JsonField.saturdayEnabled.name(), false);
    }

    /**
     * Builds one slot per array element, taking slotIndex from each object rather than from its
     * position; null input gives an empty list. An exception, such as an element that is not an
     * object, ends the loop but keeps the slots already added.
     */
    public static ArrayList<DKTimedAccess> fromJsonArray(JSONArray json) {
        ArrayList<DKTimedAccess> timedAccessList = new ArrayList<>();
        if (json != null) {
            try {
                for (int n = 0; n < json.length(); ++n) {
                    JSONObject object = json.getJSONObject(n);
                    DKTimedAccess timedAccess = new DKTimedAccess();
                    timedAccess.fillFromJson(object);
                    timedAccessList.add(timedAccess);
                }
            } catch (Exception ex) {
            }
        }
        return timedAccessList;
    }
}
