/*
 * Has the same shape as SessionStatusForwarder, but routes each status to
 * TRBrokerSession.relayStatusWithConfig, with the status first, then the config, the callback and
 * the session.
 */
package com.brivono.fs.trframework;

public final class SessionStatusRelay implements TRBrokerSession.SessionCallback2 {
	public final TRBrokerConfig config;
	public final TRBrokerSession session;
	public final TRBrokerSession.SessionCallback2 statusCallback;

	public SessionStatusRelay(TRBrokerConfig brokerConfig, TRBrokerSession brokerSession, TRBrokerSession.SessionCallback2 sessionCallback) {
		this.session = brokerSession;
		this.statusCallback = sessionCallback;
		this.config = brokerConfig;
	}

	/**
	 * The fields are final, so every status result is relayed with the same config, callback and
	 * session.
	 */
	@Override
	public final void onResult(int i) {
		TRBrokerConfig config = this.config;
		TRBrokerSession.SessionCallback2 sessionCallback = this.statusCallback;
		TRBrokerSession.relayStatusWithConfig(i, config, sessionCallback, this.session);
	}
}
