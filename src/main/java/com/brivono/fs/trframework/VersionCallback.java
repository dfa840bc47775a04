/*
 * Carries a config, a session and a downstream handle. When a component version arrives,
 * TRBrokerSession.onComponentVersion receives all three together with the version and flags.
 */
package com.brivono.fs.trframework;

public final class VersionCallback implements TRBrokerSession.ComponentVersionCallback {
	public final TRBrokerSession session;
	public final TRBrokerConfig config;
	public final TRBrokerSession.BrokerSessionHandle callback;

	public VersionCallback(TRBrokerConfig config, TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback) {
		this.session = session;
		this.config = config;
		this.callback = callback;
	}
	@Override
	final public void onComponentVersion(TRComponentVersion version, int flags) {
		TRBrokerSession.onComponentVersion(session, config, callback, version, flags);
	}
}
