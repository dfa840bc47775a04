package com.brivono.fs.trframework;

import android.content.ContentValues;

/**
 * ContentValuesHelper
 */
abstract class ContentValuesHelper {

    /**
     * put a String into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putString(ContentValues v, String key, String val) {
        // The checked put methods skip the put entirely when any argument is null. A null value
        // therefore leaves the column out instead of writing NULL, and an update keeps whatever
        // the row already held.
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put a Long into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putLong(ContentValues v, String key, Long val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put an Integer into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putInteger(ContentValues v, String key, Integer val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put a Byte into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putByte(ContentValues v, String key, Byte val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put a Boolean into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putBoolean(ContentValues v, String key, Boolean val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put a byte[] into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putBlob(ContentValues v, String key, byte[] val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }

    /**
     * put a Double into the ContentValues object
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putDouble(ContentValues v, String key, Double val) {
        if (v != null && key != null && val != null) {
            v.put(key, val);
        }
    }


    /**
     * put a String into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putStringByKey(ContentValues v, Object key, String val) {
        // The ByKey variants do no checks: a null v or key throws NullPointerException, and a null
        // val is stored as NULL.
        v.put(key.toString(), val);
    }

    /**
     * put a Long into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putLongByKey(ContentValues v, Object key, Long val) {
        v.put(key.toString(), val);
    }

    /**
     * put an Integer into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putIntegerByKey(ContentValues v, Object key, Integer val) {
        v.put(key.toString(), val);
    }

    /**
     * put an Short into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putShortByKey(ContentValues v, Object key, Short val) {
        v.put(key.toString(), val);
    }

    /**
     * put a Byte into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putByteByKey(ContentValues v, Object key, Byte val) {
        v.put(key.toString(), val);
    }

    /**
     * put a Boolean into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putBooleanByKey(ContentValues v, Object key, Boolean val) {
        v.put(key.toString(), val);
    }

    /**
     * put a byte[] into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putBlobByKey(ContentValues v, Object key, byte[] val) {
        v.put(key.toString(), val);
    }

    /**
     * put a Float into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putFloatByKey(ContentValues v, Object key, Float val) {
        v.put(key.toString(), val);
    }

    /**
     * put a Double into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putDoubleByKey(ContentValues v, Object key, Double val) {
        v.put(key.toString(), val);
    }

    /**
     * put a Character into the ContentValues object
     * <p/>
     * Assumes that key is a valid String representation of a valid column
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Value
     */
    public static void putCharacterByKey(ContentValues v, Object key, Character val) {
        // A null character is written as an explicit NULL rather than left out.
        if (val == null) {
            v.putNull(key.toString());
        } else {
            v.put(key.toString(), (int) val.charValue());
        }
    }

    /**
     * Puts the specified value into the Content Values with the specified key.
     * The underlying data type of the object will be determined, and the object
     * will be resolved to the most appropriate data type
     *
     * @param v   ContentValues
     * @param key Column
     * @param val Object
     */
    public static void putObject(ContentValues v, Object key, Object val) {
        // Unlike the checked put methods, a null value here always produces an explicit NULL, so
        // the column is cleared.
        if (val == null) {

            // Handle null values
            v.putNull(key.toString());

        } else {

            // Get the type of the object
            Class type = val.getClass();

            // Types are matched by exact class, so a subclass of a listed type is not recognised.
            // Anything unmatched is logged and skipped; nothing is put and nothing is thrown.
            if (type == String.class) {          // Assume it's a string
                putStringByKey(v, key, (String) val);
            } else if (type == Long.class || type == Long.TYPE) {
                putLongByKey(v, key, (Long) val);
            } else if (type == Integer.class || type == Integer.TYPE) {
                putIntegerByKey(v, key, (Integer) val);
            } else if (type == Short.class || type == Short.TYPE) {
                putShortByKey(v, key, (Short) val);
            } else if (type == Byte.class || type == Byte.TYPE) {
                putByteByKey(v, key, (Byte) val);
            } else if (type == Float.class || type == Float.TYPE) {
                putFloatByKey(v, key, (Float) val);
            } else if (type == Double.class || type == Double.class) {
                putDoubleByKey(v, key, (Double) val);
            } else if (type == Boolean.class || type == Boolean.TYPE) {
                putBooleanByKey(v, key, (Boolean) val);
            } else if (type == byte[].class) {      // byte array
                putBlobByKey(v, key, (byte[]) val);
            } else if (type == Byte[].class) {      // Byte array
                // A null element in a Byte[] throws NullPointerException when it is unboxed.
                Byte[] bytes = (Byte[]) val;
                int len = bytes.length;
                byte[] vals = new byte[len];
                for (int i = 0; i < len; i++) {
                    vals[i] = bytes[i];
                }
                putBlobByKey(v, key, vals);
            } else if (type == Character.class || type == Character.TYPE) {
                putCharacterByKey(v, key, (Character) val);
            } else if (type.isEnum()) {
                Enum enumVal = (Enum) val;
                putStringByKey(v, key, enumVal.name());
            } else {
                // There is no handling for this type of object
                Logger2.logError(ContentValuesHelper.class, "putObject", "Field Type " + type + " cannot be coerced into a type to put into ContentValues");
            }
        }
    }

    // The short forms TrackingRecord calls: each is the checked put of its type.
    public static void put(ContentValues v, String key, String val) { putString(v, key, val); }
    public static void put(ContentValues v, String key, Long val) { putLong(v, key, val); }
    public static void put(ContentValues v, String key, Integer val) { putInteger(v, key, val); }
    public static void put(ContentValues v, String key, Double val) { putDouble(v, key, val); }
    public static void put(ContentValues v, String key, byte[] val) { putBlob(v, key, val); }
    public static void put(ContentValues v, String key, Boolean val) { putBoolean(v, key, val); }
    public static void put(ContentValues v, Object key, Object val) { putObject(v, key, val); }
}
