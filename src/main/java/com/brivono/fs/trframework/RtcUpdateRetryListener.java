/*
 * Second stage of the open retry: when the broker session for the clock update ends, it either
 * reopens with the original request and delegate or reports the failure with the tracking and logs
 * from the first attempt.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

class RtcUpdateRetryListener
        implements TRBrokerSession.BrokerSessionState
{
    final PrimaryOpenListener listener;
    final DKTracking tracking;
    final ArrayList logs;

    public RtcUpdateRetryListener(PrimaryOpenListener listener, DKTracking tracking,
                                  ArrayList logs)
    {
        this.listener = listener;
        this.tracking = tracking;
        this.logs = logs;
    }

    @Override
    public void onDeviceState(TRDevice device, TRError error) {
        if (error == null) {
            Logger2.log(getClass(), "requestOpen", "\n\n\n Attempting Open after RTC Update \n\n\n");
            // Clears the flag on the shared request before reopening; PrimaryOpenListener only
            // takes the update path while this flag is true.
            listener.request.updateRtcIfNeeded = false;
            listener.framework.primaryOpen(listener.request, listener.delegate);
        }
        else {
            TRFramework.forwardPrimaryOpenResult(
                    listener.framework, listener.request, listener.connectionSettings,
                    listener.delegate, error, device, tracking, logs,
                    listener.retryAllowed);
        }
    }
}
