/*
 * Round-trips an object through a Parcel as a JSON string. writeJsonToParcel writes the
 * toJsonObject text, and fillJsonFromParcel parses it back into fillFromJson. The defaults produce
 * an empty object and ignore input.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.util.JsonReader;

import org.json.JSONObject;

interface JsonParcelable {

    default void writeJsonToParcel(Parcel parcel, int flags) {
        parcel.writeString(toJsonObject().toString());
    }

    default JSONObject toJsonObject() {
        return new JSONObject();
    }

    /**
     * Any failure, such as a null string or malformed JSON, is swallowed, and the object is left
     * as fillFromJson had made it.
     */
    default void fillJsonFromParcel(Parcel parcel) {
        try {
            String text = parcel.readString();
            JSONObject json = new JSONObject(text);
            fillFromJson(json);
        }
        catch (Exception ex) {
            // ignore
        }
    }

    default void fillFromJson(JSONObject json) {

    }

    default void fillFromJsonReader(JsonReader reader) {

    }
}
