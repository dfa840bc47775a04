/*
 * Adapts a caller's ResponseHandler: each result it receives goes to HttpConnector.dispatchResult
 * together with the connector and that handler, both fixed at construction.
 */
package listener;

import com.telmerex.mobile.sdk.backend.CallResult;
import com.telmerex.mobile.sdk.backend.HttpConnector;
import com.telmerex.mobile.sdk.response.ResponseHandler;

/**
 * Hands a JsonPoster result on to the caller's handler on the connector's thread.
 */
public class ConnectionListener implements ResponseHandler {
    private final HttpConnector connector;
    private final ResponseHandler callback;

    public ConnectionListener(HttpConnector connector, ResponseHandler callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void handleResponse(CallResult response) {
        // Does no work on the result itself; delivery to callback is left entirely to
        // dispatchResult.
        HttpConnector.dispatchResult(connector, callback, response);
    }
}
