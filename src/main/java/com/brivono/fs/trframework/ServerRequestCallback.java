/*
 * Carries the full context of one server request from the moment it is issued until its
 * BrokerResponse arrives. That context is the server, JSON payload, handshake session, parser,
 * line-report flag, byte limit, tag and error delegate. It then passes all of it together with the
 * response to TRServer.finishRequestParse.
 */
package com.brivono.fs.trframework;

import org.json.JSONObject;

public final class ServerRequestCallback implements ResponseCallback
{

    public final TRServer server;

    public final JSONObject payload;

    public final HandshakeSession session;

    public final boolean reportLines;

    public final TRServer.ResponseParser parser;

    public final long maxBytes;

    public final String tag;

    public final TRFramework.TRErrorDelegate delegate;


    public ServerRequestCallback(TRServer server, JSONObject payload, HandshakeSession session,
        boolean reportLines, TRServer.ResponseParser parser, long maxBytes, String tag, TRFramework.TRErrorDelegate delegate)
    {
        this.server = server;
        this.payload = payload;
        this.session = session;
        this.reportLines = reportLines;
        this.parser = parser;
        this.maxBytes = maxBytes;
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(BrokerResponse response)
    {
        TRServer server = (TRServer) this.server;
        JSONObject payload = (JSONObject) this.payload;
        HandshakeSession session = (HandshakeSession) this.session;
        boolean reportLines = (boolean) this.reportLines;
        TRServer.ResponseParser parser = (TRServer.ResponseParser) this.parser;
        long maxBytes = (long) this.maxBytes;
        String tag = (String) this.tag;
        TRFramework.TRErrorDelegate delegate = (TRFramework.TRErrorDelegate) this.delegate;
        // Every captured value is final and forwarded unchanged in constructor order, followed by
        // the response, so finishRequestParse receives exactly what was captured when the request
        // was issued.
        TRServer.finishRequestParse(
            server,
            payload,
            session,
            reportLines,
            parser,
            maxBytes,
            tag,
            delegate,
            response);
    }
}
