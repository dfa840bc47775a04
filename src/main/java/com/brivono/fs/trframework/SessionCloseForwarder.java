/*
 * Adapts the session close callback to TRBrokerSession.handleSessionClosed, passing the closed
 * session straight through.
 */
package com.brivono.fs.trframework;

/**
 * SessionCloseForwarder
 */
public final class SessionCloseForwarder implements TRBrokerSession.SessionCallback {


	/**
	 * onSessionClosed(com.brivono.fs.trframework.TRBrokerSession)
	 *
	 * @param session TRBrokerSession
	 */
    @Override
    public final void onSession(TRBrokerSession session) {
        TRBrokerSession.handleSessionClosed(session);
    }



}
