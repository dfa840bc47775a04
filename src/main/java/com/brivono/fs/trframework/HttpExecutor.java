/*
 * Performs one HTTP exchange described by a RequestConfig and wraps the outcome in a
 * BrokerResponse. perform builds the URL with encoded parameters, opens the connection through the
 * config's proxy when one is set, applies method, timeout and headers, writes any body, then reads
 * the whole response into memory. An exception becomes a response with status 0, no headers, no
 * body and the exception, and the connection is disconnected in every case.
 */
package com.brivono.fs.trframework;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Runs one RequestConfig over HttpURLConnection. */
final class HttpExecutor {
    private HttpExecutor() {
    }

    /** The parameters go in the query string; a failure gives a response that carries the exception. */
    static BrokerResponse perform(RequestConfig request) {
        HttpURLConnection connection = null;
        try {
            StringBuilder url = new StringBuilder(request.getUrl());
            if (request.getParams() != null && !request.getParams().isEmpty()) {
                // Parameters start with ? unless the URL already has a query, then with &:
                // path?a=1 plus b set to x y gives path?a=1&b=x+y, since URLEncoder writes a space
                // as +.
                char separator = url.indexOf("?") < 0 ? '?' : '&';
                for (Object o : request.getParams().entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    url.append(separator).append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    separator = '&';
                }
            }
            URL target = new URL(url.toString());
            connection = (HttpURLConnection) (request.getProxy() == null ? target.openConnection() : target.openConnection(request.getProxy()));
            connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
            // One value serves as both connect and read timeout in milliseconds; 0 means
            // HttpURLConnection waits without limit.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            if (request.getHeaders() != null) {
                for (Object o : request.getHeaders().entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            if (request.getBody() != null) {
                // setDoOutput must come before getOutputStream; the stream is closed by the try
                // block before the response is requested.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int status = connection.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null when there is
            // no body; the body then stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // Reads until the stream ends, holding the whole body in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // getHeaderFields includes a null key for the status line, which
            // BrokerResponse.getHeader skips.
            return new BrokerResponse(request, status, connection.getHeaderFields(), body.toByteArray(), null);
        } catch (Exception ex) {
            Logger2.logException(HttpExecutor.class, "perform", ex);
            return new BrokerResponse(request, 0, null, null, ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
