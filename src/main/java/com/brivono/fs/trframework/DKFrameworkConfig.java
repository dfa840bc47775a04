/*
 * Holds framework settings as strings in one static map shared by the whole process. Typed setters
 * store values as strings, and typed getters parse them back, passing null as the parse fallback.
 * A missing key returns null.
 */
package com.brivono.fs.trframework;

import java.util.HashMap;

public class DKFrameworkConfig {
	private static final HashMap<String,String> configs;
	
	static {
		configs=new HashMap<>();
	}
	
	public static Double getDoubleConfig(final String key) {
		if (configs.containsKey(key))
			return NumberParser.parseDoubleOrDefault(configs.get(key),null);
		return null;
	}
	
	public static Integer getIntegerConfig(final String key) {
		if (configs.containsKey(key))
			return ParseUtils.parseIntOr(configs.get(key),(Integer)null);
		return null;
	}

    public static Integer getDesiredMtuSize() {
        return getIntegerConfig("desired_mtu_size");
    }

	public static void clearConfig(final String key) {
		configs.remove(key);
	}

	public static Integer getStartingPacketCounter() {
		return getIntegerConfig("starting_packet_counter");
	}

	public static String getConfig(final String key) {
		return configs.get(key);
	}

	/**
	 * Returns a copy, so callers editing the result do not change the stored settings.
	 */
	public static HashMap<String, String> getConfigs() {
		return new HashMap<>(configs);
	}

	public static void setConfig(final String key, final String value) {
		configs.put(key,value);
	}

	/**
	 * A null Integer stores null under the key rather than removing it, so getConfig returns null
	 * while containsKey stays true.
	 */
	public static void setConfig(final String key, final Integer value) {
		final String s;
		if (value!=null)
			s=String.valueOf(value);
		else s=null;
		configs.put(key,s);
	}

	public static Double getBleBusyTimeout() {
		return getDoubleConfig("ble_busy_timeout");
	}

	/**
	 * A missing key passes null into EncryptionMode.fromCode.
	 */
	public static EncryptionMode getConnectionMode() {
		return EncryptionMode.fromCode(getIntegerConfig("connection_mode"));
	}

	public static void setConfig(final String key, final Double value) {
		final String s;
		if (value!=null)
			s=String.valueOf(value);
		else s=null;
		configs.put(key,s);
	}
}
