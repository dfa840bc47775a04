/*
 * A circular geofence with latitude, longitude and radius, read from and written to JSON under the
 * keys GpsLatitude, GpsLongitude and Radius.
 */
package com.brivono.fs.trframework;

import org.json.JSONObject;

class GeoFence implements JsonParcelable
{
	public GeoFence()
	{
	}

	private Double latitude;

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	private Double longitude;

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	private Integer radius;

	public void setRadius(Integer radius)
	{
		this.radius = radius;
	}

	@Override
	public final void fillFromJson(JSONObject json)
	{
		setLatitude(Double.valueOf(JsonUtils.getDouble(json, "GpsLatitude")));
		setLongitude(JsonUtils.getDouble(json, "GpsLongitude"));

		setRadius(Integer.valueOf(JsonUtils.getInt(json, "Radius")));
	}

	@Override
	public final JSONObject toJsonObject()
	{
		JSONObject json = new JSONObject();

		// Fields not set before serialising are passed to JsonUtils.put as null.
		JsonUtils.put(json, (Object) "GpsLatitude", (Object) latitude);
		JsonUtils.put(json, (Object) "GpsLongitude", (Object) longitude);
		JsonUtils.put(json, (Object) "Radius", (Object) radius);

		return json;
	}
}
