/*
 * Converts Parcelable objects to byte arrays and back through a temporary Parcel. Both directions
 * return null on null input or on any exception, logging the exception, and every obtained Parcel
 * is recycled in a finally block.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

abstract class ParcelSerializer {
    public static byte[] serialize(Parcelable p) {
        byte[] result = null;
        Parcel parcel = null;
        if (p != null) {
            try {
                parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                result = parcel.marshall();
            } catch (Exception ex) {
                Logger2.logError(ParcelSerializer.class, "serializeParcel", ex);
            } finally {
                recycleParcel(parcel);
            }
        }
        return result;
    }

    public static <T extends Parcelable> T deserialize(Parcelable.Creator<T> creator, byte[] data) {
        Parcelable result = null;
        Parcel parcel = null;
        if (data != null) {
            try {
                parcel = Parcel.obtain();
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the position at the end of the data, so it must be reset
                // before the creator can read from the start.
                parcel.setDataPosition(0);
                result = (Parcelable) creator.createFromParcel(parcel);
            } catch (Exception ex) {
                Logger2.logError(ParcelSerializer.class, "deserializeParcelable", ex);
            } finally {
                recycleParcel(parcel);
            }
        }
        // Unchecked cast; the creator decides the real runtime type.
        return (T) result;
    }

    /**
     * Accepts null and swallows recycle exceptions, so the finally blocks above never throw over a
     * result.
     */
    public static void recycleParcel(Parcel parcel) {
        if (parcel != null) {
            try {
                parcel.recycle();
            } catch (Exception ex) {
                Logger2.logError(ParcelSerializer.class, "safeRecycle", ex);
            }
        }
    }
}
