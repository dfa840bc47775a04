/*
 * Adapts one stored callback object and one array to two callback interfaces, and forwards each
 * call to a static handler.
 */
package com.brivono.fs.trframework;

public final class BrokerCompletionHandler implements TRBrokerSession.BrokerResultCallback, TRFramework.TRErrorDelegate {
	public final Object callback;
	public final Object[] componentVersions;

	public BrokerCompletionHandler(Object obj, Object[] objArr) {
		this.callback = obj;
		this.componentVersions = objArr;
	}

	/**
	 * Both casts throw ClassCastException unless the constructor received a
	 * ComponentVersionCallback and a TRComponentVersion array. onComplete instead needs a
	 * StringDelegate and a String array.
	 */
	@Override
	public final void onSessionResult(TRError tRError, DeviceStatus deviceStatus) {
		TRBrokerSession.handleComponentVersionResult((TRBrokerSession.ComponentVersionCallback) this.callback,
				(TRComponentVersion[]) this.componentVersions, tRError, deviceStatus);
	}

	@Override
	public final void onComplete(TRError tRError) {
		TRServer.notifyStringResult((TRServer.StringDelegate) this.callback, (String[]) this.componentVersions, tRError);
	}
}
