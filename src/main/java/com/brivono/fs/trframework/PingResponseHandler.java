/*
 * Carries the framework, a start time and a ping delegate from construction until the JSON
 * response arrives. It then hands them, with the error and the JSON, to
 * TRFramework.forwardPingResponse without changing them.
 */
package com.brivono.fs.trframework;

import org.json.JSONObject;

public final class PingResponseHandler implements TRServer.JsonDelegate {
	public final TRFramework framework;
	public final TRFramework.TRPingDelegate pingDelegate;
	public final long startTime;

	public PingResponseHandler(TRFramework tRFramework, long j, TRFramework.TRPingDelegate tRPingDelegate) {
		this.framework = tRFramework;
		this.startTime = j;
		this.pingDelegate = tRPingDelegate;
	}

	@Override
	public final void onResult(TRError tRError, JSONObject jSONObject) {
		TRFramework.forwardPingResponse(this.framework, tRError, jSONObject, this.startTime, this.pingDelegate);
	}
}
