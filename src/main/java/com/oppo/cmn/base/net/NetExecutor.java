/*
 * Chooses how a request is sent and keeps its open connection. execute uses the host's HTTPS
 * executor for URLs starting with "https:" and the HTTP executor otherwise, and falls back to
 * connect when NetTool's config holds none. connect stores the HttpURLConnection under the
 * caller's id before any I/O, so release can disconnect it however far the request got.
 */
package com.oppo.cmn.base.net;

import android.content.Context;

import com.oppo.acs.net.NetResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs requests through the host's HTTP or HTTPS executor that NetTool holds, else over
 * HttpURLConnection. A request id names each connection until release closes it.
 */
public final class NetExecutor {
	/**
	 * The first id handed out is 1.
	 */
	private static final AtomicLong requestIds = new AtomicLong();
	private static final Map<Long, HttpURLConnection> connections = new ConcurrentHashMap<Long, HttpURLConnection>();

	public static long generateRequestId() {
		return requestIds.incrementAndGet();
	}

	public static NetResponse execute(Context context, long requestId, NetRequest request) throws IOException {
		NetConfig config = NetTool.config;
		HttpExecutor executor = request.url.startsWith("https:") ? config.httpsExecutor : config.httpExecutor;
		if (executor != null) {
			// The request id is not passed on and the readTimeout serves as the timeout. Such
			// requests never enter connections, so release finds nothing for them.
			return executor.execute(context, request.readTimeout, request);
		}
		return connect(requestId, request);
	}

	/**
	 * Sends the request over HttpURLConnection; the answer's headers are looked up without regard
	 * to case, and its stream stays open until release.
	 */
	public static NetResponse connect(long requestId, NetRequest request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
		// Stored before connecting, so a later exception still leaves a connection that release
		// can close.
		connections.put(requestId, connection);
		if (connection instanceof HttpsURLConnection) {
			// A null factory or verifier leaves the connection's defaults in place.
			if (request.sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(request.sslSocketFactory);
			}
			if (request.hostnameVerifier != null) {
				((HttpsURLConnection) connection).setHostnameVerifier(request.hostnameVerifier);
			}
		}
		connection.setConnectTimeout(request.connectTimeout);
		connection.setReadTimeout(request.readTimeout);
		connection.setRequestMethod(request.httpMethod);
		if (request.headerMap != null) {
			for (Map.Entry<String, String> header : request.headerMap.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		// A body is written only when data is non-null, and its stream is closed before the answer
		// is read.
		if (request.data != null) {
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(request.data);
			out.close();
		}
		// getResponseCode sends the request if needed and blocks until the status line arrives.
		int code = connection.getResponseCode();
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// HttpURLConnection lists the status line under a null key, which is skipped. Only the
			// first value of a repeated header is kept.
			if (header.getKey() != null && !header.getValue().isEmpty()) {
				headers.put(header.getKey(), header.getValue().get(0));
			}
		}
		// Codes below 400 give the normal stream and 400 or above the error stream, which can be
		// null. A 404's body, for example, comes from the error stream.
		return new NetResponse.Builder().setCode(code).setErrMsg(connection.getResponseMessage())
				.setContentLength(connection.getContentLength()).setHeaderMap(headers)
				.setInputStream(code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
						: connection.getErrorStream()).build();
	}

	public static void release(long requestId) {
		// Removing first makes a second release, or one with an unknown id, do nothing.
		HttpURLConnection connection = connections.remove(requestId);
		if (connection != null) {
			connection.disconnect();
		}
	}
}
