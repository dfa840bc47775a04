/*
 * Holds the settings for one backend: base URL, optional Basic credentials, a user-agent version
 * and TLS trust, from which it builds a socket factory at construction. JsonPoster calls
 * openConnection2 to get HTTPS connections with fixed timeouts and that factory, and calls
 * applyAuthorization and applyUserAgent to add headers before writing the request body. postJson
 * starts a fresh JsonPoster for each call, wraps the callback in a ConnectionListener, and returns
 * before any response arrives. dispatchResult and postResult deliver a CallResult to a callback on
 * the Handler given to the constructor.
 */
package com.telmerex.mobile.sdk.backend;

import android.os.Handler;
import android.util.Base64;

import com.telmerex.mobile.sdk.response.ResponseHandler;
import com.telmerex.mobile.sdk.error.ErrorCode;
import com.telmerex.mobile.sdk.exception.SdkException2;
import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.model.ErrorResult;

import listener.ConnectionListener;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class HttpConnector {
    private final String baseUrl;
    private final String userAgentVersion;
    private final boolean useCustomTrust;
    private final Certificate[] trustedCertificates;
    private String authHeader;
    private boolean hasCredentials;
    private TlsSocketFactory sslFactory;
    private final Handler handler;

    /**
     * Credentials count only when both name and password are non-null and non-empty; otherwise no
     * Authorization header is ever sent. For user "a" and password "b" the header value is the
     * Base64 of "a:b".
     */
    public HttpConnector(Handler handler, String apiEndpoint, String userName, String passWord, boolean useCustomTrust, Certificate[] trustedCertificates, String userAgentVersion) throws SdkException2 {
        this.sslFactory = null;
        this.hasCredentials = false;
        this.handler = handler;
        this.baseUrl = apiEndpoint;
        this.userAgentVersion = userAgentVersion;
        this.useCustomTrust = useCustomTrust;
        // A null array becomes empty, so the trust loop never sees null.
        this.trustedCertificates = trustedCertificates != null ? trustedCertificates.clone() : new Certificate[0];
        if (userName != null && !"".equals(userName) && passWord != null && !"".equals(passWord)) {
            this.hasCredentials = true;
            String credentials = String.format("%s:%s", userName, passWord);
            byte[] credentialBytes = credentials.getBytes(StandardCharsets.UTF_8);
            // Flag 2 is Base64.NO_WRAP, so the encoded value has no line breaks that would split
            // the header.
            this.authHeader = Base64.encodeToString(credentialBytes, 2);
        }

        // Failures here surface as SdkException2 from the constructor, so no connector exists
        // without a socket factory.
        this.initSslSocketFactory();
    }

    public static void dispatchResult(HttpConnector connector, ResponseHandler callback, CallResult result) {
        connector.postResult(callback, result);
    }

    public void applyUserAgent(HttpsURLConnection con) {
        con.setRequestProperty("User-Agent", "TelmerexMobileSdk/V" + this.userAgentVersion);
    }

    private void postResult(ResponseHandler callback, CallResult result) {
        this.handler.post(() -> {
            notifyCallback(callback, result);
        });
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * With custom trust, an empty BKS keystore receives each certificate under its subject name,
     * and the trust managers built from it accept only chains anchored in those certificates;
     * without custom trust, the TLS context uses the platform's default trust. A certificate that
     * is not X509 or cannot be stored is skipped, and two with the same subject name share one
     * alias, so the later one replaces the earlier.
     */
    private void initSslSocketFactory() throws SdkException2 {
        try {
            if (this.useCustomTrust) {
                KeyStore trusted = KeyStore.getInstance("BKS");
                trusted.load(null);
                if (this.trustedCertificates != null) {
                    for (Certificate certificate : this.trustedCertificates) {
                        try {
                            trusted.setCertificateEntry(((X509Certificate) certificate).getSubjectDN().getName(), certificate);
                        } catch (Exception ignored) {
                            // certificates that cannot be added are skipped
                        }
                    }
                }

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trusted);
                TlsSocketFactory e = new TlsSocketFactory(null, tmf.getTrustManagers(), null);
                this.sslFactory = e;
            } else {
                this.sslFactory = new TlsSocketFactory();
            }

        } catch (Exception ex) {
            throw SdkUtils.wrapThrowable(ex);
        }
    }

    public void postJson(String endpointPath, JSONObject requestPayload, ResponseHandler callback) {
        JsonPoster postMessageTask = new JsonPoster(this, new ConnectionListener(this, callback));
        postMessageTask.send(endpointPath, requestPayload);
    }

    public HttpsURLConnection openConnection2(String endpoint) throws SdkException2 {
        try {
            URL url = new URL(endpoint);
            HttpsURLConnection e = (HttpsURLConnection) url.openConnection();
            e.setConnectTimeout(60000);
            // The char literal equals 60000, so read and connect timeouts are both 60 seconds.
            e.setReadTimeout('\uea60');
            if (this.sslFactory == null) {
                this.initSslSocketFactory();
            }

            e.setSSLSocketFactory(this.sslFactory);
            return e;
        } catch (IOException ioException) {
            String msg = String.format("Problem opening URL connection: %s", ioException.getLocalizedMessage());
            ErrorDetail errorDetails = new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg);
            ErrorResult errorResult = new ErrorResult(ErrorResult.ErrorCode.BACKEND_HTTP_ERROR, errorDetails);
            throw new SdkException2(errorResult);
        }
    }

    public void applyAuthorization(HttpsURLConnection con) {
        if (this.hasCredentials) {
            con.setRequestProperty("Authorization", "Basic " + this.authHeader);
        }

    }

    private static void notifyCallback(ResponseHandler callback, CallResult result) {
        callback.handleResponse(result);
    }
}
