/*
 * Supplies TLS sockets from an SSLContext built with the given key managers, trust managers and
 * random source, or with platform defaults when all are null. Each createSocket overload delegates
 * to the context's own factory and passes the result through configureSocket, which narrows the
 * enabled protocols and cipher suites before the socket is returned. A constructor must initialize
 * the context before any socket is created.
 */
package com.telmerex.mobile.sdk.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLContext sslContext;

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the context factory's defaults, not the narrowed list that configureSocket
        // actually enables.
        return this.sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        this.initContext(null, null, null);
    }

    public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        this.initContext(keyManagers, trustManagers, secureRandom);
    }

    private void initContext(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        this.sslContext = SSLContext.getInstance("TLS");
        // Null managers and a null random source make init fall back to the platform's installed
        // providers and default trust.
        this.sslContext.init(keyManagers, trustManagers, secureRandom);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return this.configureSocket(this.sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.configureSocket(this.sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.configureSocket(this.sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket sock, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes that one.
        return this.configureSocket(this.sslContext.getSocketFactory().createSocket(sock, host, port, autoClose));
    }

    // Enables all supported TLS protocols (no SSL) and all supported cipher suites except TLS_FALLBACK_SCSV
    // and anonymous, NULL, export or RC4 suites
    private Socket configureSocket(Socket socket) {
        // Non-SSL sockets pass through unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket)socket;
            // For supported protocols SSLv3, TLSv1.2 and TLSv1.3, only the last two stay enabled.
            String[] protocols = Arrays.stream(sslSocket.getSupportedProtocols()).filter(TlsSocketFactory::isTlsProtocol).toArray(TlsSocketFactory::createStringArray);
            sslSocket.setEnabledProtocols(protocols);
            String[] supportedSuites = sslSocket.getSupportedCipherSuites();
            // The filter runs on the socket's supported list, not its enabled list, so suites that
            // are off by default can be switched on.
            String[] ciphers = Arrays.stream(supportedSuites).filter(TlsSocketFactory::allowCipherSuite).toArray(TlsSocketFactory::createStringArray);
            sslSocket.setEnabledCipherSuites(ciphers);
        }

        return socket;
    }

    /**
     * For example, TLS_RSA_WITH_RC4_128_SHA is rejected for its "_RC4_" part, while
     * TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 passes both checks.
     */
    public static boolean allowCipherSuite(String cipher) {
        return isNotFallbackScsv(cipher) && isNotWeakSuite(cipher);
    }

    private static boolean isNotWeakSuite(String suite) {
        // Matching is by substring, so the endsWith test catches names that end in _NULL without a
        // following underscore.
        return !(suite.contains("_anon_") || suite.contains("_NULL_") || suite.endsWith("_NULL")
                || suite.contains("_EXPORT") || suite.contains("_RC4_"));
    }

    private static boolean isTlsProtocol(String protocol) {
        return protocol.startsWith("TLS");
    }

    private static boolean isNotFallbackScsv(String suite) {
        return !suite.equals("TLS_FALLBACK_SCSV");
    }

    /**
     * Serves as the array generator for the stream toArray calls and receives the filtered count.
     */
    public static String[] createStringArray(int size) {
        return newStringArray(size);
    }

    private static String[] newStringArray(int size) {
        return new String[size];
    }
}
