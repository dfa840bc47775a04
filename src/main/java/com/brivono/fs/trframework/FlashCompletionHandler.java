/*
 * Captures a flash request with its progress and error delegates. When the broker reports a flash
 * result, it passes all three, together with the config, error and tracking data, to
 * TRFramework.forwardFlashConfigResult.
 */
package com.brivono.fs.trframework;

public final class FlashCompletionHandler implements TRBrokerSession.FlashResultCallback {
	public final TRFramework.TRErrorDelegate errorDelegate;
	public final TRDeviceFlashRequest flashRequest;
	public final TRFramework.TRFlashProgressDelegate progressDelegate;

	public FlashCompletionHandler(TRDeviceFlashRequest tRDeviceFlashRequest, TRFramework.TRFlashProgressDelegate tRFlashProgressDelegate, TRFramework.TRErrorDelegate tRErrorDelegate) {
		this.errorDelegate = tRErrorDelegate;
		this.flashRequest = tRDeviceFlashRequest;
		this.progressDelegate = tRFlashProgressDelegate;
	}

	/**
	 * The fields are fixed at construction, so each handler serves exactly one flash request.
	 */
	@Override
	public final void onFlashResult(TRBrokerConfig tRBrokerConfig, TRError tRError, DKTracking dKTracking) {
		TRFramework.forwardFlashConfigResult(this.errorDelegate, this.flashRequest, this.progressDelegate, tRBrokerConfig, tRError, dKTracking);
	}
}
