/*
 * Forwards each session-close notification to the static TRBrokerSession.onSessionClose, passing
 * along the closed session.
 */
package com.brivono.fs.trframework;

public final class SessionCallback2 implements TRBrokerSession.SessionCloseListener {

	@Override
	public final void onSession(TRBrokerSession tcb) {
		TRBrokerSession.onSessionClose(tcb);
	}

}
