/*
 * Adapts TRServer.acceptResponse to the ResponseParser interface, passing each response and its
 * context object straight through.
 */
package com.brivono.fs.trframework;

public final class ErrorResolver implements TRServer.ResponseParser
{
    public ErrorResolver()
    {
    }

    @Override
    public final TRError parse(BrokerResponse request, Object object)
    {
        return TRServer.acceptResponse(request, object);
    }
}
