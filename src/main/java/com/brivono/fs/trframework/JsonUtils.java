/*
 * Gives the framework one lenient way to read and write org.json values. Writers go through put,
 * which turns byte arrays, maps, lists, JsonParcelable objects and enums into JSON-ready values
 * and logs a JSONException instead of throwing it. Readers go through raw, which folds a null
 * object or key, a missing key and JSON null into one null, then coerce the value to the wanted
 * type; a value that cannot be coerced counts as missing. The alias names forward to these core
 * methods, and the parsing helpers turn text and arrays into objects, lists, maps and
 * JsonParcelable instances.
 */
package com.brivono.fs.trframework;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Null-tolerant reads and writes of org.json values. A getter without a default gives null for a
 * missing or JSON-null key; one with a default gives the default. Writers skip a null key or value.
 * Byte arrays travel as Base64 strings, dates as ISO-8601 UTC strings.
 */
final class JsonUtils {
    private JsonUtils() {
    }

    private static Object raw(JSONObject json, String key) {
        // has and isNull are both checked so JSON null, which opt would give as JSONObject.NULL,
        // reads as missing like an absent key.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.opt(key);
    }

    // ---- writers

    static void put(JSONObject json, Object key, Object value) {
        // A null value leaves any earlier value under the key in place instead of removing it.
        if (json == null || key == null || value == null) {
            return;
        }
        try {
            if (value instanceof byte[]) {
                // Stored as Base64 without line breaks, which getBytes reads back.
                value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            } else if (value instanceof Map) {
                // Maps convert entry by entry through put, so nested byte arrays, lists and null
                // values follow the same rules.
                value = mapToJson((Map) value);
            } else if (value instanceof List) {
                value = toJsonArray((List) value);
            } else if (value instanceof JsonParcelable) {
                value = ((JsonParcelable) value).toJsonObject();
            } else if (value instanceof Enum) {
                // Stored by toString, which is the constant's name unless the enum overrides it.
                value = value.toString();
            }
            // Keys of any type are stored by toString, so an Integer key 5 becomes the string 5.
            json.put(key.toString(), value);
        } catch (JSONException ex) {
            // A JSONException, such as a NaN or infinite double raises, is logged and the key
            // stays as it was.
            Logger2.logException(JsonUtils.class, "put", ex);
        }
    }

    static void safePut(JSONObject json, Object key, Object value) {
        // safePut, putValue, putJsonField and putList all perform this same write under other
        // names.
        put(json, key, value);
    }

    static void putValue(JSONObject json, Object key, Object value) {
        put(json, key, value);
    }

    static void putJsonField(JSONObject json, Object key, Object value) {
        put(json, key, value);
    }

    static void putList(JSONObject json, Object key, List<?> list) {
        put(json, key, list);
    }

    static JSONArray toJsonArray(List<?> list) {
        JSONArray array = new JSONArray();
        // Only JsonParcelable items are converted; byte arrays, maps and enums inside a list go in
        // as they are, and the list must not be null.
        for (Object item : list) {
            array.put(item instanceof JsonParcelable ? ((JsonParcelable) item).toJsonObject() : item);
        }
        return array;
    }

    static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                put(json, entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    static String toJsonString(Map<?, ?> map) {
        return mapToJson(map).toString();
    }

    // ---- readers without a default: null when missing

    static String getString(JSONObject json, String key) {
        Object v = raw(json, key);
        return v == null ? null : v.toString();
    }

    static Long getLong(JSONObject json, String key) {
        Object v = raw(json, key);
        if (v instanceof Number) {
            // A number is truncated: 3.9 reads as 3.
            return ((Number) v).longValue();
        }
        try {
            // Text is trimmed and parsed as a whole number: " 12 " gives 12, while "1.5" or "abc"
            // give null.
            return v == null ? null : Long.valueOf(v.toString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static Integer getInteger(JSONObject json, String key) {
        Long v = getLong(json, key);
        // intValue keeps the low 32 bits, so 4294967297 reads as 1.
        return v == null ? null : v.intValue();
    }

    static double getDouble(JSONObject json, String key) {
        // Unlike the other readers in this group it gives 0.0, not null, for a missing key.
        return getDouble(json, key, 0.0);
    }

    private static Double doubleOrNull(JSONObject json, String key) {
        Object v = raw(json, key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? null : Double.valueOf(v.toString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static Boolean getBoolean(JSONObject json, String key) {
        Object v = raw(json, key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            // A number is true when its int value is non-zero, so 0.5 truncates to 0 and reads
            // false.
            return ((Number) v).intValue() != 0;
        }
        // Other text goes through Boolean.valueOf: true in any case is true and anything else,
        // such as yes, is false.
        return v == null ? null : Boolean.valueOf(v.toString());
    }

    static byte[] getBytes(JSONObject json, String key) {
        String v = getString(json, key);
        if (v == null) {
            return null;
        }
        try {
            // DEFAULT also reads the NO_WRAP output of put; text that is not Base64 gives null.
            return Base64.decode(v, Base64.DEFAULT);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    static JSONObject getJsonObject(JSONObject json, String key) {
        Object v = raw(json, key);
        // A value of another type, such as an array, gives null rather than an exception.
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    static JSONArray getJsonArray(JSONObject json, String key) {
        Object v = raw(json, key);
        return v instanceof JSONArray ? (JSONArray) v : null;
    }

    static JSONObject getObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    @SuppressWarnings("unchecked")
    static <T> T getObject(Class<T> type, JSONObject json, String key) {
        Object v = raw(json, key);
        // isInstance is exact about boxed types: asking for Long when the stored value is an
        // Integer gives null.
        return type.isInstance(v) ? (T) v : null;
    }

    static Long getDate(JSONObject json, String key) {
        String v = getString(json, key);
        if (v == null) {
            return null;
        }
        // Tried in order, with milliseconds first and then without, each read as UTC; a fresh
        // SimpleDateFormat per try because the class is not thread-safe.
        for (String format : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Any failure in sanitizing or parsing moves on to the next format, and null
                // follows when both fail.
                return parser.parse(DateUtil.sanitizeServerDate(v)).getTime();
            } catch (Exception ex) {
                // try the next form
            }
        }
        return null;
    }

    // ---- readers with a default

    static String getString(JSONObject json, String key, String defaultValue) {
        String v = getString(json, key);
        return v == null ? defaultValue : v;
    }

    static long getLong(JSONObject json, String key, long defaultValue) {
        Long v = getLong(json, key);
        return v == null ? defaultValue : v;
    }

    static int getInt(JSONObject json, String key, int defaultValue) {
        Integer v = getInteger(json, key);
        return v == null ? defaultValue : v;
    }

    static Double getDouble(JSONObject json, String key, Double defaultValue) {
        Double v = doubleOrNull(json, key);
        return v == null ? defaultValue : v;
    }

    static double getDouble(JSONObject json, String key, double defaultValue) {
        Double v = doubleOrNull(json, key);
        return v == null ? defaultValue : v;
    }

    static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        Boolean v = getBoolean(json, key);
        return v == null ? defaultValue : v;
    }

    static byte[] getBytes(JSONObject json, String key, byte[] defaultValue) {
        byte[] v = getBytes(json, key);
        return v == null ? defaultValue : v;
    }

    @SuppressWarnings("unchecked")
    static <T> T optValue(JSONObject json, String key, T defaultValue) {
        Object v = raw(json, key);
        // A Boolean default or a Boolean value reads through getBoolean, so a stored 1 gives true.
        if (defaultValue instanceof Boolean || v instanceof Boolean) {
            Boolean b = getBoolean(json, key);
            return b == null ? defaultValue : (T) b;
        }
        // For a number the default's type picks the box: with default 5L a stored 7.9 gives 7L,
        // with a Double default it stays 7.9, and with an Integer or null default it gives 7.
        if (v instanceof Number && defaultValue instanceof Double) {
            return (T) Double.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Number && defaultValue instanceof Long) {
            return (T) Long.valueOf(((Number) v).longValue());
        }
        if (v instanceof Number && !(defaultValue instanceof String)) {
            return (T) Integer.valueOf(((Number) v).intValue());
        }
        // A String default, or a value that is neither number nor boolean, gives the value's text;
        // a nested object comes back as its JSON string.
        return v == null ? defaultValue : (T) v.toString();
    }

    // ---- the other names the callers use for the same reads

    static String safeGetString(JSONObject json, String key) { return getString(json, key); }
    static String safeGetString(JSONObject json, String key, String defaultValue) { return getString(json, key, defaultValue); }
    static String readString(JSONObject json, String key) { return getString(json, key); }
    static String readStringOrDefault(JSONObject json, String key, String defaultValue) { return getString(json, key, defaultValue); }
    static Long safeGetLong(JSONObject json, String key) { return getLong(json, key); }
    static Long getLongOrNull(JSONObject json, String key) { return getLong(json, key); }
    static Long readLong(JSONObject json, String key) { return getLong(json, key); }
    /**
     * Of the aliases here that take no default argument, only optLong, the two-argument getInt and
     * the two-argument optInt give 0 instead of null for a missing key.
     */
    static long optLong(JSONObject json, String key) { return getLong(json, key, 0L); }
    static int getInt(JSONObject json, String key) { return getInt(json, key, 0); }
    static Integer getIntegerOrNull(JSONObject json, String key) { return getInteger(json, key); }
    static Integer safeGetInteger(JSONObject json, String key) { return getInteger(json, key); }
    static int safeGetInt(JSONObject json, String key, int defaultValue) { return getInt(json, key, defaultValue); }
    static int optInt(JSONObject json, String key, int defaultValue) { return getInt(json, key, defaultValue); }
    static int optInt(JSONObject json, String key) { return getInt(json, key, 0); }
    static Double safeGetDouble(JSONObject json, String key, Double defaultValue) { return getDouble(json, key, defaultValue); }
    static Boolean safeGetBool(JSONObject json, String key) { return getBoolean(json, key); }
    static Boolean readBoolean(JSONObject json, String key) { return getBoolean(json, key); }
    static boolean safeGetBoolean(JSONObject json, String key, boolean defaultValue) { return getBoolean(json, key, defaultValue); }
    static byte[] safeGetBytes(JSONObject json, String key) { return getBytes(json, key); }
    static byte[] getByteArray(JSONObject json, String key) { return getBytes(json, key); }
    static byte[] readBytes(JSONObject json, String key) { return getBytes(json, key); }
    static byte[] optBytes(JSONObject json, String key) { return getBytes(json, key); }
    static Long readDate(JSONObject json, String key) { return getDate(json, key); }
    static JSONObject safeGetJsonObject(JSONObject json, String key) { return getJsonObject(json, key); }
    static JSONObject readObject(JSONObject json, String key) { return getJsonObject(json, key); }
    static JSONArray safeGetJsonArray(JSONObject json, String key) { return getJsonArray(json, key); }
    static JSONArray getArray(JSONObject json, String key) { return getJsonArray(json, key); }
    static JSONArray readArray(JSONObject json, String key) { return getJsonArray(json, key); }
    static <T> T safeGet(Class<T> type, JSONObject json, String key) { return getObject(type, json, key); }
    static <T> T safeGetObject(Class<T> type, JSONObject json, String key) { return getObject(type, json, key); }
    static <T> T getObjectByClass(Class<T> type, JSONObject json, String key) { return getObject(type, json, key); }

    // ---- parsing

    static JSONObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Malformed text gives null instead of a JSONException.
            return new JSONObject(text);
        } catch (JSONException ex) {
            return null;
        }
    }

    static JSONObject parse(String text) { return parseObject(text); }
    static JSONObject parseJson(String text) { return parseObject(text); }
    static JSONObject parseJsonObject(String text) { return parseObject(text); }

    static JSONArray parseJsonArray(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException ex) {
            return null;
        }
    }

    static List<Object> toList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // opt keeps JSON null entries as JSONObject.NULL, so the list has one element per
            // array slot.
            list.add(array.opt(i));
        }
        return list;
    }

    static ArrayList<JSONObject> toObjectList(JSONArray array) {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are not objects, JSON null included, are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    static HashMap<String, Object> toHashMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Going through raw turns JSON null values into Java null in the map.
                map.put(key, raw(json, key));
            }
        }
        return map;
    }

    /** Each object becomes a new T (a JsonParcelable with a no-argument constructor) filled from it. */
    static <T> ArrayList<T> parseList(Class<T> type, List<JSONObject> objects) {
        ArrayList<T> list = new ArrayList<>();
        if (objects == null) {
            return list;
        }
        for (JSONObject object : objects) {
            try {
                // A new instance per object through the no-argument constructor, made accessible
                // so a non-public one also works.
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T item = constructor.newInstance();
                ((JsonParcelable) item).fillFromJson(object);
                list.add(item);
            } catch (Exception ex) {
                // A type that cannot be built or is not a JsonParcelable, or a fillFromJson that
                // throws, costs only that item: it is logged and the loop goes on, so the result
                // can be shorter than the input.
                Logger2.logException(JsonUtils.class, "parseList", ex);
            }
        }
        return list;
    }

    static <T> ArrayList<T> parseList(Class<T> type, JSONArray array) {
        // Non-object entries are dropped before parsing; parseArray below is the same call under
        // another name.
        return parseList(type, toObjectList(array));
    }

    static <T> ArrayList<T> parseArray(Class<T> type, JSONArray array) {
        return parseList(type, toObjectList(array));
    }
}
