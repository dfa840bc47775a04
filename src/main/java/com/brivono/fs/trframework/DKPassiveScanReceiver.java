package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Scan receiver that supplies the framework's Bluetooth scanner, and broadcasts
 * a request for a framework instance when none is available.
 */
@SuppressWarnings("unused")
public class DKPassiveScanReceiver extends BleScanReceiver {

	@Override
	public UUBluetoothScanner getScanner(final Context context) {
		// Null when no framework scanner exists. The caller still receives that null after the
		// broadcast.
		UUBluetoothScanner scanner = TRFramework.getBluetoothScanner();

		if (scanner == null) {
			notifyFrameworkMissing(context);
		}

		return scanner;
	}

	private void notifyFrameworkMissing(Context context) {
		try {
			// Listeners must register for exactly this action string. Delivery is local, and
			// failures are logged, not thrown.
			final Intent notification = new Intent("com.onity.directkey.framework.notification.NEED_FRAMEWORK_INSTANCE");
			LocalBroadcastManager.getInstance(context).sendBroadcast(notification);
		} catch (Exception ex) {
			Logger2.logError(DKPassiveScanReceiver.class, "notifyFrameworkNull",
					ex);
		}
	}
}
