/*
 * Wraps one target object and forwards each callback to a static handler, casting the target to
 * the type that handler expects; a target of the wrong type throws ClassCastException.
 */
package com.brivono.fs.trframework;

public final class CallbackAdapter implements TRServer.TRObjectDelegate, TRBrokerSession.SessionCallback
{
	public final Object target;

	public CallbackAdapter(Object target)
	{
		this.target = target;
	}

	@Override
	public final void onComplete(TRError error, Object result)
	{
		TRFramework.handleMeteringResult((TRFramework.TRMeteringDelegate) target, error, result);
	}

	@Override
	public final void onSession(TRBrokerSession session)
	{
		TRBrokerSession.handleSession((ConnectionSettings) target, session);
	}
}
