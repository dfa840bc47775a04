/*
 * Mutable holder for one HTTP request's method, URL parts, headers, query parameters, body, proxy
 * and timeout. No value is checked. Maps and the body array are stored as given, so later changes
 * by the caller show through.
 */
package com.brivono.fs.trframework;

import java.net.Proxy;
import java.util.HashMap;

final class RequestConfig {
	protected String method;
	protected String baseUrl;
	protected String host;
	protected int timeout;
	protected HashMap headers;
	protected HashMap params;
	protected byte[] body;
	protected Proxy proxy;

	public RequestConfig() {}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public String getMethod() {
		return this.method;
	}
	
	public HashMap getParams() {
		return this.params;
	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	public Proxy getProxy() {
		return this.proxy;
	}

	public HashMap getHeaders() {
		return this.headers;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public String getHost() {
		return this.host;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setHost(String host) {
		this.host = host;
	}
	
	public void setParams(HashMap param) {
		this.params = param;
	}
	
	public void setHeaders(HashMap headers) {
		this.headers = headers;
	}
	
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	public byte[] getBody() {
		return this.body;
	}

	/** The request's URL: the base URL followed by the host path. */
	public String getUrl() {
		// A null part counts as empty and no separator is added. Example: "api/" and "v1/items"
		// give "api/v1/items", and two nulls give "".
		return (this.baseUrl == null ? "" : this.baseUrl) + (this.host == null ? "" : this.host);
	}
}
