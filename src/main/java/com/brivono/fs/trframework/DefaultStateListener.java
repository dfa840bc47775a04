/*
 * Lets subclasses move values through an Android Parcel as one JSON string. Subclasses supply
 * toJson and fromJson, and writeObject and readObject only round-trip when those two are inverses.
 * The array helpers apply the same conversion to each element of a list.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class DefaultStateListener {

	public DefaultStateListener() {

	}

	/**
	 * valueType is not used; the whole value is written as the string form of toJson.
	 */
	public void writeObject(Object value, Parcel parcel, int valueType) {
		JSONObject obj = toJson(value);

		String valueString = obj.toString();

		parcel.writeString(valueString);

	}

	/**
	 * Returns null for a null parcel or when the string does not parse into a JSON object.
	 */
	public Object readObject(Parcel parcel) {
		if (parcel == null) { return null; }

		String valueString = parcel.readString();
		JSONObject obj = JsonUtils.parseObject(valueString);
		if (obj != null) {
			Object value = fromJson(obj);

			return value;
		}

		return null;
	}

	public abstract JSONObject toJson(Object value);

	public abstract Object fromJson(JSONObject j);

	public JSONArray toJsonArray(ArrayList values) {
		JSONArray j = new JSONArray();
		for (Object v : values) {
			j.put(toJson(v));
		}
		return j;
	}

	/**
	 * Elements are converted in order; an element that getJSONObject or fromJson rejects ends the
	 * loop, and the earlier elements are kept.
	 */
	public ArrayList fromJsonArray( JSONArray j ) {
		ArrayList list = new ArrayList();
		try {
			for( int i = 0; i < j.length(); i++) {
				JSONObject json = j.getJSONObject(i);
				if (json != null) {
					list.add(fromJson(json));
				}
			}
		} catch (Exception exception) {
			// Return the items read so far
		}
		return list;
	}

}
