package com.brivono.fs.trframework;

/**
 * Callback reporting the result of an operation together with a descriptive string.
 */
public interface DKErrorStringDelegate {
	/**
	 * Notifies the delegate on the main thread; a null delegate is ignored and failures are swallowed.
	 */
	static void safeNotifyOnMainThread(final DKErrorStringDelegate delegate, final TRError error, final String errorstring) {
		if (delegate!=null) {
			try {
				// The error and string reach onComplete as passed. Any exception escaping this
				// call is dropped.
				MainThreadRunner.runOnMainThread(() -> delegate.onComplete(error, errorstring));
			} catch (final Exception ignored) {
			}
		}
	}

	/**
	 * Report the result of an operation.
	 * @param error The result of the operation.
	 * @param errorstring The accompanying string.
	 */
	public void onComplete(final TRError error, final String errorstring);
}
