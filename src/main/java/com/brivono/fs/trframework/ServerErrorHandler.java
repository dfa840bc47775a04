/*
 * Parses errors by handing the broker response and its context to TRServer.parseResponseError.
 */
package com.brivono.fs.trframework;

public final class ServerErrorHandler implements TRServer.ResponseParser
{
	@Override
	public final TRError parse(BrokerResponse response, Object context)
	{
		return TRServer.parseResponseError(response, context);
	}
}
