package com.oppo.mobad.api.params;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * A request the SDK hands to the host's executor.
 */
public interface INetRequest {
	/**
	 * Carries the same values as NetRequest, including the TLS factory and hostname check.
	 */
	int getProtocol();

	String getUrl();

	String getHttpMethod();

	Map<String, String> getHeaderMap();

	int getConnectTimeout();

	int getReadTimeout();

	byte[] getData();

	SSLSocketFactory getSSLSocketFactory();

	HostnameVerifier getHostnameVerifier();
}
