/*
 * Holds a config array, a session and a downstream handle. When onResult fires, it hands them with
 * the result flags to the static TRBrokerSession.onConfigsComplete, which gets its context back
 * that way.
 */
package com.brivono.fs.trframework;

public final class ConfigsCallback implements TRBrokerSession.BrokerSessionHandle {
	public final TRBrokerSession.BrokerSessionHandle callback;
	public final TRBrokerConfig[] configs;
	public final TRBrokerSession session;

	public ConfigsCallback(TRBrokerConfig[] configs, TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback) {
		this.callback = callback;
		this.session = session;
		this.configs = configs;
	}

	@Override
	final public void onResult(int flags) {
		TRBrokerSession.onConfigsComplete(callback, session, configs, flags);
	}
}
