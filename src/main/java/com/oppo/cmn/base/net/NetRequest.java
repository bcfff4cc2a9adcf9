/*
 * Describes one HTTP request for the net layer. Builder collects the protocol, URL, method,
 * headers, timeouts, body and TLS settings, and build passes the builder to the constructor, which
 * copies each value into a public final field. The header map and body array are shared by
 * reference, so changing them after build also changes the request.
 */
package com.oppo.cmn.base.net;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * An HTTP request, made through its Builder.
 */
public final class NetRequest {
	public final int protocol;
	public final String url;
	public final String httpMethod;
	public final Map<String, String> headerMap;
	public final int connectTimeout;
	public final int readTimeout;
	public final byte[] data;
	public final SSLSocketFactory sslSocketFactory;
	public final HostnameVerifier hostnameVerifier;

	/**
	 * Package-private, so code outside this package can only get a request from Builder.build.
	 */
	NetRequest(Builder builder) {
		protocol = builder.protocol;
		url = builder.url;
		httpMethod = builder.httpMethod;
		headerMap = builder.headerMap;
		connectTimeout = builder.connectTimeout;
		readTimeout = builder.readTimeout;
		data = builder.data;
		sslSocketFactory = builder.sslSocketFactory;
		hostnameVerifier = builder.hostnameVerifier;
	}

	public static final class Builder {
		int protocol;
		String url;
		/**
		 * Defaults: the method is GET, both timeouts are 15 * 1000 = 15000 and protocol is 0.
		 * Every other field is null.
		 */
		String httpMethod = "GET";
		Map<String, String> headerMap;
		int connectTimeout = 15 * 1000;
		int readTimeout = 15 * 1000;
		byte[] data;
		SSLSocketFactory sslSocketFactory;
		HostnameVerifier hostnameVerifier;

		/**
		 * Stores the value into protocol, which stays 0 if this is never called.
		 */
		public Builder setRequestType(int protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder setMethod(String httpMethod) {
			this.httpMethod = httpMethod;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setData(byte[] data) {
			this.data = data;
			return this;
		}

		public Builder setHeaders(Map<String, String> headerMap) {
			this.headerMap = headerMap;
			return this;
		}

		public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
			this.sslSocketFactory = sslSocketFactory;
			return this;
		}

		public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
			this.hostnameVerifier = hostnameVerifier;
			return this;
		}

		public NetRequest build() {
			return new NetRequest(this);
		}
	}
}
