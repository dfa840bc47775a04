/*
 * Describes a failed communication operation with a CommException code, an optional exception and
 * a map of string details such as the method name and GATT status. Static factories build the
 * common cases. gattFailure turns a Bluetooth GATT status into an error only when the status is
 * not a success.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.Locale;

class OperationError {
	private CommException code;
	private Exception exception = null;
	private final HashMap details = new HashMap();

	public OperationError(CommException code) { this.code = code; }

	public static OperationError createDisconnected() {
		return new OperationError(CommException.Disconnected);
	}

	public static OperationError createNotConnected() {
		return new OperationError(CommException.NotConnected);
	}

	public static OperationError createTimeout() {
		return new OperationError(CommException.Timeout);
	}

	public CommException getCode() { return code; }

	@Override
	public String toString() {
		try{
			// If formatting throws, it falls back to Object's default string.
			return String.format(Locale.US,"code: %s, details: %s, ex: %s", TextUtils2.toStringSafe(code), TextUtils2.toStringSafe(details), TextUtils2.toStringSafe(exception));
		} catch (Exception exception) {
			return super.toString();
		}
	}

	public static OperationError operationFailed(String methodName) {
		OperationError error = new OperationError(CommException.OperationFailed);
		error.details.put("methodName", methodName);
		return error;
	}

	/**
	 * Returns null for GATT_SUCCESS, so callers can pass any status and test the result. Status 17
	 * maps to InsufficientResources; every other failing status maps to OperationFailed.
	 */
	public static OperationError gattFailure(String methodName, int gattStatus) {
		OperationError error = null;
		if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
			CommException exception = CommException.OperationFailed;
			// GATT status 17: insufficient resources
			if (gattStatus == 17){
				exception = CommException.InsufficientResources;
			}
			error = new OperationError(exception);
			error.details.put("methodName", methodName);
			error.details.put("gattStatus", String.valueOf(gattStatus));
		}
		return error;
	}
}
