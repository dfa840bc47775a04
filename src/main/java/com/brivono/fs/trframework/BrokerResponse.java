package com.brivono.fs.trframework;

import java.util.List;
import java.util.Map;

/** An HTTP response to a RequestConfig: status, headers and body bytes, or the exception that stopped it. */
class BrokerResponse {
    private final RequestConfig source;
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Exception exception;

    BrokerResponse(RequestConfig source, int statusCode, Map<String, List<String>> headers, byte[] body, Exception exception) {
        this.source = source;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.exception = exception;
    }

    RequestConfig getSource() {
        return source;
    }

    int getStatusCode() {
        return statusCode;
    }

    /** The first value of the header, matched without regard to case; null when absent. */
    String getHeader(String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    Object getBody() {
        return body;
    }

    Exception getException() {
        return exception;
    }
}
