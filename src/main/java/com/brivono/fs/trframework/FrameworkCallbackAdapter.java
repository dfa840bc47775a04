/*
 * Adapts one stored target to two callbacks. Discovery start casts the target to TRFramework and
 * session results cast it to DKModuleSession, so a target of the other type throws
 * ClassCastException.
 */
package com.brivono.fs.trframework;

public final class FrameworkCallbackAdapter implements TRBrokerSession.BrokerCompletionCallback, TRDiscoveryRequest.DiscoveryCallback {
	public final Object target;

	public FrameworkCallbackAdapter(Object obj) {
		this.target = obj;
	}

	@Override
	public final void onDiscoveryStarted() {
		TRFramework.runDiscoverySync((TRFramework) this.target);
	}

	@Override
	public final void onSessionResult(TRBrokerSession tRBrokerSession, DeviceStatus deviceStatus) {
		DKModuleSession.handleSessionFailure((DKModuleSession) this.target, tRBrokerSession, deviceStatus);
	}
}
