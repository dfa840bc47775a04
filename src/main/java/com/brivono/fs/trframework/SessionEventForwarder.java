/*
 * Adapts the session action interface to TRBrokerSession.handleSessionEvent, passing each run
 * call's session and handle through unchanged; it keeps no state of its own.
 */
package com.brivono.fs.trframework;

/**
 * SessionEventForwarder
 */
public final class SessionEventForwarder implements TRBrokerSession.SessionAction {


	/**
	 * onSessionEvent(com.brivono.fs.trframework.TRBrokerSession, com.brivono.fs.trframework.TRBrokerSession.BrokerSessionHandle)
	 *
	 * @param session TRBrokerSession
	 * @param brokerSessionHandle BrokerSessionHandle
	 */
    @Override
    public final void run(TRBrokerSession session, TRBrokerSession.BrokerSessionHandle brokerSessionHandle) {
        TRBrokerSession.handleSessionEvent(session, brokerSessionHandle);
    }



}
