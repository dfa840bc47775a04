/*
 * Plugs TRServer.parseAuthorizationResponse into the ResponseParser interface and passes both
 * arguments through unchanged.
 */
package com.brivono.fs.trframework;

public final class ServerErrorMapperA implements TRServer.ResponseParser {
	@Override
	public final TRError parse(BrokerResponse brokerResponse, Object obj) {
		return TRServer.parseAuthorizationResponse(brokerResponse, obj);
	}
}
