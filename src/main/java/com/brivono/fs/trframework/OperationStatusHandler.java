/*
 * Binds an operation request and a session so that a later integer status result reaches
 * TRBrokerSession.handleOperationStatus together with both.
 */
package com.brivono.fs.trframework;

public final class OperationStatusHandler implements TRBrokerSession.SessionCallback2 {
	public final DKOperationRequest operationRequest;
	public final TRBrokerSession session;

	public OperationStatusHandler(DKOperationRequest dKOperationRequest, TRBrokerSession tRBrokerSession) {
		this.session = tRBrokerSession;
		this.operationRequest = dKOperationRequest;
	}

	/**
	 * The int is forwarded unchanged; handleOperationStatus decides what it means.
	 */
	@Override
	public final void onResult(int i) {
		TRBrokerSession.handleOperationStatus(this.session, this.operationRequest, i);
	}
}
