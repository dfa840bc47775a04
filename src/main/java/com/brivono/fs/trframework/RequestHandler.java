/*
 * Adapts TRServer's static owner-data parser to the ResponseParser interface, forwarding the
 * response and payload unchanged.
 */
package com.brivono.fs.trframework;

public final class RequestHandler implements TRServer.ResponseParser {
	@Override
	public final TRError parse(BrokerResponse request, Object o) {
		return TRServer.parseOwnerDataResponse(request, o);
	}
}
