/*
 * Receives the outcome of a primary open and chooses between finishing it and one retry after a
 * clock update. The scanned device is dropped first. A retryable error on a request still flagged
 * for RTC update starts a broker session handled by RtcUpdateRetryListener, which reopens on
 * success. Any other outcome goes straight to forwardPrimaryOpenResult.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

class PrimaryOpenListener
        implements TRBrokerSession.OpenResultCallback
{
    final TRFramework framework;
    final DKPrimaryOpenRequest request;
    final ConnectionSettings connectionSettings;
    final TRFramework.DKPrimaryOpenDelegate delegate;
    final boolean retryAllowed;

    public PrimaryOpenListener(TRFramework framework, DKPrimaryOpenRequest request,
                               ConnectionSettings connectionSettings,
                               TRFramework.DKPrimaryOpenDelegate delegate,
                               boolean retryAllowed)
    {
        this.framework = framework;
        this.request = request;
        this.connectionSettings = connectionSettings;
        this.delegate = delegate;
        this.retryAllowed = retryAllowed;
    }


    @Override
    public void onResult(TRDevice device, TRError error, DKTracking tracking, ArrayList logs) {
        // Runs before both branches, so the device leaves the scanner whether or not the open
        // failed.
        TRFramework.deviceScannerOf(framework).removeDevice(device);

        // On a retryable error, update the RTC first and then open again
        if (request.updateRtcIfNeeded && TRFramework.isRetryableErrorOf(framework, error)) {
            final RtcUpdateRetryListener innerListener = new RtcUpdateRetryListener(this, tracking, logs);
            TRBrokerSession.requestSession(connectionSettings, innerListener);
        }
        else {
            // Reports connectionSettings.device, not the device argument of this callback.
            TRFramework.forwardPrimaryOpenResult(
                    framework, request, connectionSettings, delegate,
                    error, connectionSettings.device, tracking, logs,
                    retryAllowed);
        }
    }
}
