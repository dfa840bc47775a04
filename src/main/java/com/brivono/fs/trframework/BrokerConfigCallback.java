/*
 * Adapts the broker config callback to a static handler: each onConfig call passes the received
 * config and integer, together with the captured config array and session callback, to
 * TRBrokerSession.onBrokerConfigResult.
 */
package com.brivono.fs.trframework;

public final class BrokerConfigCallback implements TRBrokerSession.ConfigCallback {
    public final TRBrokerConfig[] configs;
    public final TRBrokerSession.SessionCallback2 callback;

    public BrokerConfigCallback(TRBrokerConfig[] configs, TRBrokerSession.SessionCallback2 callback) {
        this.configs = configs;
        this.callback = callback;
    }

    @Override
    public final void onConfig(TRBrokerConfig trBrokerConfig, int i) {
        TRBrokerSession.onBrokerConfigResult(configs, trBrokerConfig, callback, i);
    }
}
