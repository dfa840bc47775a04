package com.brivono.fs.trframework;

/**
 * Callback reporting the result of an operation which returns no value.
 */
public interface DKErrorDelegate {
	/**
	 * Notifies the delegate on the main thread; a null delegate is ignored and failures are swallowed.
	 */
	static void safeNotifyOnMainThread(final DKErrorDelegate delegate, final TRError error) {
		if (delegate!=null) {
			try {
				// Any exception escaping this call is dropped, so a failure to report never
				// reaches the caller.
				MainThreadRunner.runOnMainThread(() -> delegate.onComplete(error));
			} catch (final Exception ignored) {
			}
		}
	}

	/**
	 * Report the result of an operation.
	 * @param error The result of the operation.
	 */
	public void onComplete(final TRError error);
}
