/*
 * Copies owner permission details out of a CookieRecord once, at construction, into final fields
 * that only getters expose. Owner ID, system code and the system-wide flag pass through
 * ValueDefaults helpers before they are stored.
 */
package com.brivono.fs.trframework;

/**
 * Owner permission details read from a cookie record.
 */
public final class DKOwnerPermission {

	private final long ownerId;
	private final long systemCode;
	private final boolean systemWideAccess;
	private final boolean nextGenCredential;

	public DKOwnerPermission(CookieRecord record) {
		this.ownerId = ValueDefaults.longOrZero(record.getOwnerId());
		this.systemCode = ValueDefaults.longOrZero(record.getSystemCode());
		this.systemWideAccess = ValueDefaults.booleanOrFalse(record.getSystemWide());
		// This flag holds no stored value of its own: it is true exactly when the record reports a
		// protobuf type.
		this.nextGenCredential = record.hasProtobufType();
	}

	public long getOwnerId() {
		return ownerId;
	}

	public long getSystemCode() {
		return systemCode;
	}

	public boolean isNextGenCredential() {
		return nextGenCredential;
	}

	public boolean isSystemWideAccess() {
		return systemWideAccess;
	}
}
