package com.oppo.cmn.base.net.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS settings for HTTPS requests: the platform's trust store and hostname check.
 */
public final class SslHelper {
	/**
	 * Each call builds a new context.
	 */
	public static SSLContext getSslContext() throws GeneralSecurityException {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make JSSE use its defaults, which is
		// the platform trust store.
		sslContext.init(null, null, null);
		return sslContext;
	}

	public static HostnameVerifier getHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}
}
