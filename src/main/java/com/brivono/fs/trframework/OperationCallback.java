/*
 * Captures an operation request and the broker session running it, and when the session reports an
 * integer status, passes session, request and status to TRBrokerSession.completeOperation.
 */
package com.brivono.fs.trframework;

public final class OperationCallback implements TRBrokerSession.SessionCallback2
{

    public final TRBrokerSession session;

    public final DKOperationRequest opRequest;


    public OperationCallback(DKOperationRequest pOpRequest, TRBrokerSession pSession)
    {
        this.session = pSession;
        this.opRequest = pOpRequest;
    }

    @Override
    public final void onResult(int statusCode)
    {
        TRBrokerSession session = (TRBrokerSession) this.session;
        DKOperationRequest request = (DKOperationRequest) this.opRequest;
        TRBrokerSession.completeOperation(session, request, statusCode);
    }
}
