/*
 * Keeps a config array and a listener, and passes both with each received config and token to
 * TRBrokerSession.handleConfigResult.
 */
package com.brivono.fs.trframework;

public final class ConfigDispatcher implements TRBrokerSession.ConfigCallback
{
	public final TRBrokerConfig[] configs;
	public final TRBrokerSession.SessionCallback2 listener;

	public ConfigDispatcher(TRBrokerConfig[] configArray, TRBrokerSession.SessionCallback2 callback)
	{
		configs = configArray;
		listener = callback;
	}

	@Override
	public final void onConfig(TRBrokerConfig config, int token)
	{
		TRBrokerSession.handleConfigResult(configs, config, listener, token);
	}
}
