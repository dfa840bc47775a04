package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.sync.StatusReportRequest;

import org.json.JSONObject;

/**
 * Sends requests through one connector; internal failures are reported back to the backend.
 */
public class RequestSender {
    private final HttpConnector connector;

    public RequestSender(HttpConnector connector) {
        this.connector = connector;
    }

    public void sendError(String appInstanceId, String correlationId, JSONObject status) throws Exception {
        StatusReportRequest request = new StatusReportRequest(this, null);
        connector.postJson("reportStatus", request.buildStatusParams(appInstanceId, correlationId, status), request);
    }
}
