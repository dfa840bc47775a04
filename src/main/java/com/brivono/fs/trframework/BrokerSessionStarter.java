/*
 * Bridges the session-ready callback to TRBrokerSession.handleSessionReady and passes the session
 * straight through.
 */
package com.brivono.fs.trframework;

public final class BrokerSessionStarter implements TRBrokerSession.SessionConsumer {
	@Override
	public final void onSessionReady(TRBrokerSession session) {
		TRBrokerSession.handleSessionReady(session);
	}
}
