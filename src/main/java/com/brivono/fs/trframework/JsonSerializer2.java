/*
 * Base for converters between a type and JSON: subclasses supply fromJson and toJson, and list
 * conversion and Parcel transfer are built on them. A value crosses a Parcel as one string of JSON
 * text, and readFromParcel and writeToParcel only forward to readObject and writeObject.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Converts T to and from JSON, and carries it through a Parcel as its JSON text. */
abstract class JsonSerializer2<T> {
    public abstract T fromJson(JSONObject json);

    public abstract JSONObject toJson(T object);

    public JSONArray toJsonArray(ArrayList<T> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (T item : list) {
                array.put(toJson(item));
            }
        }
        return array;
    }

    public ArrayList<T> fromJsonArray(JSONArray array) {
        ArrayList<T> list = new ArrayList<>();
        // Elements that are not JSON objects are dropped by toObjectList, so the list can be
        // shorter than the array.
        for (JSONObject json : JsonUtils.toObjectList(array)) {
            list.add(fromJson(json));
        }
        return list;
    }

    /** Null when the parcel holds no JSON object. */
    public T readObject(Parcel parcel) {
        JSONObject json = JsonUtils.parseObject(parcel.readString());
        return json == null ? null : fromJson(json);
    }

    public void writeObject(T object, Parcel parcel, int flags) {
        JSONObject json = object == null ? null : toJson(object);
        // A null object, or a toJson that gives null, is written as a null string, which
        // readObject turns back into null.
        parcel.writeString(json == null ? null : json.toString());
    }

    public T readFromParcel(Parcel parcel) {
        return readObject(parcel);
    }

    public void writeToParcel(T object, Parcel parcel, int flags) {
        writeObject(object, parcel, flags);
    }
}
