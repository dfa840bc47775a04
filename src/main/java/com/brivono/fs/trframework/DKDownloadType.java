/*
 * Maps each download type to a fixed integer code and back, with fromCode scanning the values in
 * order.
 */
package com.brivono.fs.trframework;

/**
 * Type of downloaded data.
 */
public enum DKDownloadType {
	/**
	 * Tracking record.
	 */
	Tracking(0),
	/**
	 * Extra data.
	 */
	Extra(1);

	private int mCode;

	DKDownloadType(final int code) {
		mCode=code;
	}

	public int getCode() {
		return mCode;
	}

	public static DKDownloadType fromCode(final int code) {
		for (final DKDownloadType t : DKDownloadType.values()) {
			if (t.getCode()==code)
				return t;
		}

		// An unknown code yields null rather than an exception.
		return null;
	}
}
