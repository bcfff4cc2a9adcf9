/*
 * Sends statistics events and fetches configs through DefaultHttpEngine, building each URL from
 * the acs.st.url property, or a built-in base, plus a path. reportEvent adds the event to a shared
 * pending list and flushes it. flush drains the whole list into one JSON-array POST and puts the
 * events back at the head when the answer is not the success string. send tracks each request's id
 * while it runs, so shutdown can cancel those still open. Fetched configs are saved in the acs_st
 * preferences together with the time, which STManager.needUpdate reads.
 */
package com.oppo.acs.st.util;

import android.content.Context;

import com.oppo.acs.log.AcsConstants;
import com.oppo.acs.log.LogUtil;
import com.oppo.acs.net.DefaultHttpEngine;
import com.oppo.acs.net.HttpEngine;
import com.oppo.acs.net.NetReqParams;
import com.oppo.acs.net.NetResponse;
import com.oppo.acs.st.STManager;
import com.oppo.cmn.base.io.stream.StreamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 统计核心：事件发往统计服务器，未发出的事件保留到下次 flush；配置连同其获取时间保存在 acs_st 中。
 * The server's URL is the system property acs.st.url.
 */
public final class StatsCore {
	private static final String TAG = "StatsCore";
	public static final String URL_PROPERTY = "acs.st.url";
	public static final String PREFS = "acs_st";
	public static final String KEY_CONFIG_TIME = "config_time";
	private static final String KEY_CONFIGS = "configs";

	private static final HttpEngine httpEngine = new DefaultHttpEngine();
	/**
	 * incrementAndGet makes the first id 1.
	 */
	private static final AtomicLong requestIds = new AtomicLong();
	/**
	 * shutdown iterates over this set while send adds and removes ids, and a concurrent set allows
	 * that without a lock.
	 */
	private static final Set<Long> runningRequests = ConcurrentHashMap.newKeySet();
	/** Events not yet sent, oldest first. */
	private static final List<Map> pending = new ArrayList<Map>();

	private static String url(String path) {
		// For example, with the property set to B, "/events" gives B + "/events".
		return System.getProperty(URL_PROPERTY, "https://st.acs.example") + path;
	}

	public static void reportEvent(Context context, Map event, STManager.EventListener listener) {
		// pending is guarded by its own monitor, because reportEvent and flush can run on several
		// pool threads at once.
		synchronized (pending) {
			pending.add(event);
		}
		// This flushes every pending event, not just this one. A false result means they all stay
		// pending for the next flush.
		boolean sent = flush(context);
		// A null listener is allowed, and the send result is then dropped.
		if (listener != null) {
			listener.onReport(sent);
		}
	}

	/**
	 * Sends every kept event in one request; they stay kept unless the server answers the
	 * success code.
	 */
	public static boolean flush(Context context) {
		List<Map> events;
		synchronized (pending) {
			// An empty list counts as sent and makes no request.
			if (pending.isEmpty()) {
				return true;
			}
			// Copying and clearing under the lock lets the network call run without holding it, so
			// events reported meanwhile collect in the emptied list.
			events = new ArrayList<Map>(pending);
			pending.clear();
		}
		JSONArray body = new JSONArray();
		for (Map event : events) {
			body.put(new JSONObject(event));
		}
		// send returns a body only for HTTP 200, and that body must equal SUCCESS_CODE_STR. A null
		// from any failure counts as not sent.
		boolean sent = AcsConstants.SUCCESS_CODE_STR.equals(send(NetReqParams.POST, url("/events"), body.toString()));
		if (!sent) {
			synchronized (pending) {
				// Failed events go back in front. If A and B fail while C arrived meanwhile, the
				// list becomes A, B, C, keeping oldest first.
				pending.addAll(0, events);
			}
		}
		LogUtil.debug(TAG, "flush " + events.size() + " events, sent=" + sent);
		return sent;
	}

	public static void updateConfigs(Context context) {
		// A null body makes send write no data.
		String configs = send(NetReqParams.GET, url("/configs"), null);
		// On failure the old configs and their time stay, so needUpdate keeps answering true once
		// they are stale.
		if (configs != null) {
			// commit writes the preferences before returning.
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CONFIGS, configs)
					.putLong(KEY_CONFIG_TIME, System.currentTimeMillis()).commit();
			LogUtil.debug(TAG, "st configs updated: " + configs);
		}
	}

	/**
	 * Cancels the requests still running.
	 */
	public static void shutdown() {
		// Ids are only cancelled here. Each stays in the set until its own send reaches its
		// finally block.
		for (Long requestId : runningRequests) {
			httpEngine.cancel(requestId);
		}
		LogUtil.debug(TAG, "shutdown");
	}

	/**
	 * Returns the body of a 200 answer, else null.
	 */
	private static String send(String method, String url, String data) {
		long requestId = requestIds.incrementAndGet();
		runningRequests.add(requestId);
		try {
			NetResponse response = httpEngine.execute(requestId, new NetReqParams.Builder().setHttpMethod(method)
					.setUrl(url).setData(data != null ? data.getBytes("UTF-8") : null).build());
			// A non-200 code, or a 200 without a stream, is logged and gives null.
			if (response.code == HttpURLConnection.HTTP_OK && response.inputStream != null) {
				return new String(StreamUtil.readBytes(response.inputStream), "UTF-8");
			}
			LogUtil.warn(TAG, method + " " + url + " failed, code=" + response.code + ",msg=" + response.errMsg, null);
		} catch (IOException e) {
			LogUtil.warn(TAG, method + " " + url, e);
		} finally {
			// Runs on success, failure and exception alike. The id is dropped, and through
			// DefaultHttpEngine the cancel releases the connection only after the body was read.
			runningRequests.remove(requestId);
			httpEngine.cancel(requestId);
		}
		return null;
	}
}
