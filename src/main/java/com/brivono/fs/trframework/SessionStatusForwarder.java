/*
 * Holds a broker config, a session and a downstream status callback. On each integer status
 * result, it calls TRBrokerSession.forwardStatusWithConfig with the status first, then the config,
 * the callback and the session.
 */
package com.brivono.fs.trframework;

public final class SessionStatusForwarder implements TRBrokerSession.SessionCallback2 {
	public final TRBrokerConfig config;
	public final TRBrokerSession session;
	public final TRBrokerSession.SessionCallback2 statusCallback;

	public SessionStatusForwarder(TRBrokerConfig brokerConfig, TRBrokerSession brokerSession, TRBrokerSession.SessionCallback2 sessionCallback) {
		this.session = brokerSession;
		this.statusCallback = sessionCallback;
		this.config = brokerConfig;
	}

	/**
	 * The fields are final, so every status result goes out with the same three references.
	 */
	@Override
	public final void onResult(int i) {
		TRBrokerConfig config = this.config;
		TRBrokerSession.SessionCallback2 sessionCallback = this.statusCallback;
		TRBrokerSession.forwardStatusWithConfig(i, config, sessionCallback, this.session);
	}
}
