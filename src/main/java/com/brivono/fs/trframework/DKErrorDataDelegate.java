package com.brivono.fs.trframework;

/**
 * Callback reporting the result of an operation together with response data.
 */
public interface DKErrorDataDelegate {
	/**
	 * Notifies the delegate on the main thread; a null delegate is ignored and failures are swallowed.
	 */
	static void safeNotifyOnMainThread(final DKErrorDataDelegate delegate, final TRError error, final byte[] commandResponse) {
		if (delegate!=null) {
			try {
				// The error and response array reach onComplete as passed. Any exception escaping
				// this call is dropped so the caller keeps going.
				MainThreadRunner.runOnMainThread(() -> delegate.onComplete(error, commandResponse));
			} catch (final Exception ignored) {
			}
		}
	}

	/**
	 * Report the result of an operation.
	 * 
	 * @param error The result of the operation.
	 * @param commandResponse The response data.
	 */
	public void onComplete(final TRError error, final byte[] commandResponse);
}
