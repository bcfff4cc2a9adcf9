/*
 * Implements the ad SDK entry point. init first applies host settings from IInitParams, wrapping
 * the host's logger, HTTP and HTTPS executors and download engine in the inner adapter classes. It
 * then checks, in order, the API level, the context and appId, the normal and dangerous
 * permissions, and the manifest entries for AdActivity and AdService, reporting the first failure
 * to the listener and stopping there. On success it initializes SdkEnv, starts AppLifecycle, marks
 * init as done, notifies the listener and queues CacheCleanupTask. The adapters turn internal
 * requests into host interfaces and host responses back into internal types, and exit stops
 * AppLifecycle only after a successful init.
 */
package com.oppo.mobad.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oppo.cmn.base.lifecycle.AppLifecycle;
import com.oppo.cmn.base.log.LogConfig;
import com.oppo.cmn.base.log.LogPrinter;
import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.base.net.HttpExecutor;
import com.oppo.cmn.base.net.HttpsExecutor;
import com.oppo.cmn.base.net.NetConfig;
import com.oppo.cmn.base.net.NetRequest;
import com.oppo.acs.net.NetResponse;
import com.oppo.cmn.base.net.NetTool;
import com.oppo.cmn.base.sys.component.Util;
import com.oppo.cmn.base.text.StringUtil;
import com.oppo.cmn.base.thread.ThreadConfig;
import com.oppo.cmn.base.thread.ThreadManager;
import com.oppo.cmn.core.env.SdkEnv;
import com.oppo.cmn.module.download.DownloadEngine;
import com.oppo.cmn.module.download.DownloadHelper;
import com.oppo.cmn.module.download.DownloadRequest;
import com.oppo.cmn.module.download.DownloadResponse;
import com.oppo.mobad.activity.AdActivity;
import com.oppo.mobad.api.IInitParams;
import com.oppo.mobad.api.IMobAdManager;
import com.oppo.mobad.api.listener.IInitListener;
import com.oppo.mobad.api.params.IDownloadEngine;
import com.oppo.mobad.api.params.IDownloadRequest;
import com.oppo.mobad.api.params.IDownloadResponse;
import com.oppo.mobad.api.params.IHttpExecutor;
import com.oppo.mobad.api.params.IHttpsExecutor;
import com.oppo.mobad.api.params.ILog;
import com.oppo.mobad.api.params.INetRequest;
import com.oppo.mobad.api.params.INetResponse;
import com.oppo.mobad.service.AdService;
import com.oppo.mobad.utils.SdkUtils;

import java.util.Map;

/**
 * 移动广告sdk统一接口实现.
 *
 */
public final class MobAdManagerImpl implements IMobAdManager {

	/**
	 * 日志tag
	 */
	private static final String logTag = "InterMobAdManager";
	/**
	 * 这里sdk内的广告缓存文件最长缓存时长，单位毫秒
	 */
	final static long cacheMaxAgeMillis = 1000L * 60 * 60 * 24 * 5;

	/**
	 * 普通权限（订单1.ACCESS_NETWORK_STATE,2.ACCESS_WIFI_STATE 3.INTERNET）
	 */
	private static final String[] normalPermissions = {
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.INTERNET
	};

	/**
	 * 危险权限（订单1.READ_PHONE_STATE,2.WRITE_EXTERNAL_STORAGE）
	 */
	private static final String[] dangerousPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * the application context
	 */
	private Context context;

	private int type;

	/**
	 * Instantiates a new mob ad manager impl.
	 *
	 * @param type the type
	 */
	public MobAdManagerImpl(int type) {
		this.type = type;
	}

	/**
	 * 将ILog转化为LogPrinter.
	 *
	 * @param log the log
	 * @return the log printer
	 */
	private LogPrinter createLogAdapter(ILog log) {
		// Returns null when the host supplies no ILog, so the LogConfig builder then receives a
		// null printer.
		return log != null ? new LogAdapter(log) : null;
	}

	/**
	 * 将IHttpExecutor转化为HttpExecutor
	 *
	 * @param httpExecutor the http executor
	 * @return the http executor
	 */
	private HttpExecutor createHttpAdapter(IHttpExecutor httpExecutor) {
		// A null executor in gives null out, so NetTool's config then holds no HTTP executor from
		// the host.
		return httpExecutor != null ? new HttpExecutorAdapter(httpExecutor) : null;
	}

	/**
	 * 将IHttpsExecutor转化为HttpsExecutor
	 *
	 * @param httpsExecutor the https executor
	 * @return the https executor
	 */
	private HttpsExecutor createHttpsAdapter(IHttpsExecutor httpsExecutor) {
		// Same null handling as the HTTP case, applied to the HTTPS executor.
		return httpsExecutor != null ? new HttpsExecutorAdapter(httpsExecutor) : null;
	}

	/**
	 * 将INetResponse转化为NetResponse
	 *
	 * @param response the response
	 * @return the net response
	 */
	private static NetResponse toHttpResponse(INetResponse response) {
		// Copies the code, error message, content length, header map and input stream into a new
		// NetResponse. The stream object is passed on unread, and a null host response yields
		// null.
		return response != null ? new NetResponse.Builder()
				.setCode(response.getCode())
				.setErrMsg(response.getErrMsg())
				.setContentLength(response.getContentLength())
				.setHeaderMap(response.getHeaderMap())
				.setInputStream(response.getInputStream())
				.build()
				: null;
	}

	/**
	 * 将IDownloadResponse转化为DownloadResponse
	 *
	 * @param response the response
	 * @return the download response
	 */
	private static DownloadResponse toDownloadResponse(IDownloadResponse response) {
		// Only the success flag and content length are carried over, and a null host response
		// yields null.
		return response != null ? new DownloadResponse.Builder().setSuccess(response.isSuccess()).setContentLength(response.contentLength()).build() : null;
	}

	/**
	 * 将IDownloadEngine转化为DownloadEngine
	 *
	 * @param engine the engine
	 * @return the download engine
	 */
	private DownloadEngine createDownloadAdapter(IDownloadEngine engine) {
		// Wraps the host engine so that DownloadHelper can call it through the internal
		// DownloadEngine type; null stays null.
		return engine != null ? new DownloadEngineAdapter(engine) : null;
	}

	/**
	 * 转化为IDownloadRequest.
	 *
	 * @param request the request
	 * @return the i download request
	 */
	private IDownloadRequest createDownloadRequest(DownloadRequest request) {
		// Used by DownloadEngineAdapter to hand the internal request to the host engine as an
		// IDownloadRequest.
		return request != null ? new DownloadRequestAdapter(request) : null;
	}

	/**
	 * 转化为INetRequest.
	 *
	 * @param request the request
	 * @return the i net request
	 */
	private INetRequest createNetRequest(NetRequest request) {
		// Used by both executor adapters and by DownloadRequestAdapter; a null request gives a
		// null INetRequest rather than an adapter.
		return request != null ? new NetRequestAdapter(request) : null;
	}

	@Override
	public final void init(Context applicationContext, String appId,
			IInitParams initParams, IInitListener listener) {
		// Settings are applied before any check, so the host logger and executors are already in
		// place for the warnings below, even when init then fails.
		initSdkSettings(initParams);
		// Init fails when SdkUtils reports the platform as unsupported; the message sent to the
		// listener names API level 14 as the limit.
		if (!SdkUtils.isSdkSupported()) {
//			规则 - 若应用的Android API LEVEL为14系统以下，则不支持SDK功能
			Logger.warn(logTag,
					"init sdk failed! sdk not support android sdk version <14 .");
			if (listener != null) {
				listener.onFailed("init sdk failed! sdk not support android sdk version <14 .");
			}
			return;
		}
		// A null context, or a null or empty appId, ends init here before anything is stored.
		if (applicationContext == null || StringUtil.isNullOrEmpty(appId)) {
			//广告SDK初始化时未传入Context(应用上下文)或AppId
			Logger.warn(logTag,
					"init sdk failed! context or appId is null.");
			if (listener != null) {
				listener.onFailed("init sdk failed! context or appId is null.");
			}
			return;
		}

		// From here on an exception is only logged, and the listener then receives neither
		// onSuccess nor onFailed.
		try {
			// Only the application context is kept, so an Activity passed in is not retained by
			// this manager.
			this.context = applicationContext.getApplicationContext();
			// The appId is stored before the permission and manifest checks, so it stays set even
			// when one of those checks fails.
			SdkUtils.setAppId(appId);

			//规则 - 应用没有ACCESS_NETWORK_STATE或ACCESS_WIFI_STATE或INTERNET权限
			boolean lackNormalPermission = !SdkUtils.hasPermissions(context,
					normalPermissions);
			// All three normal permissions are checked together; lacking any one of them gives a
			// single failure message that names all three.
			if (lackNormalPermission) {
				Logger.warn(logTag,
						"init sdk failed! don't have some need normal permission.");
				if (listener != null) {
					String errMsg = "init sdk failed! don't have ACCESS_NETWORK_STATE "
							+ "or ACCESS_WIFI_STATE or INTERNET permission.";
					listener.onFailed(errMsg);
				}
				return;
			}

			//规则 - 应用没有READ_PHONE_STATE或WRITE_EXTERNAL_STORAGE权限
			boolean lackNeedDangerousPermission =
					!SdkUtils.hasPermissions(context, dangerousPermissions);
			// Same pattern for the two dangerous permissions, checked only after the normal ones
			// pass.
			if (lackNeedDangerousPermission) {
				Logger.warn(logTag,
						"init sdk failed! don't have some need dangerous permission");
				if (listener != null) {
					String errMsg = "init sdk failed! don't have READ_PHONE_STATE "
							+ "or WRITE_EXTERNAL_STORAGE dangerous permission";
					listener.onFailed(errMsg);
				}
				return;
			}

			// An explicit Intent for AdActivity goes to Util.hasActivity, and a false result is
			// reported as AdActivity not found in AndroidManifest.xml.
			boolean hasAdActivity = context != null && Util.hasActivity(context,
					new Intent(context, AdActivity.class));
			if (!hasAdActivity) {
				//规则 - 应用Manifest文件中没有注册AdActivity类
				Logger.warn(logTag,
						"init sdk failed! AdActivity don't find in AndroidManifest.xml.");
				if (listener != null) {
					String errMsg = "init sdk failed! AdActivity don't find in AndroidManifest.xml.";
					listener.onFailed(errMsg);
				}
				return;
			}

			// Same check for AdService through Util.hasService, run only after the AdActivity
			// check passes.
			boolean hasAdService = context != null && Util.hasService(context,
					new Intent(context, AdService.class));
			if (!hasAdService) {
				//规则 - 应用Manifest文件中没有注册AdService类
				Logger.warn(logTag,
						"init sdk failed! AdService don't find in AndroidManifest.xml.");
				if (listener != null) {
					String errMsg = "init sdk failed! AdService don't find in AndroidManifest.xml.";
					listener.onFailed(errMsg);
				}
				return;
			}
			Logger.debug(logTag, "init sdk success.");

			// Startup order is SdkEnv, then AppLifecycle, then the success flag, so exit, which
			// tests that flag, only stops a lifecycle that was started.
			SdkEnv.init(context);
			AppLifecycle.start(context);
			SdkUtils.markInitSuccess();
			// The listener is called on the init thread before the cleanup task is queued.
			if (listener != null) {
				listener.onSuccess();
			}
			//清除广告缓存数据文件
			cleanCacheFiles(context);
		} catch (Exception e) {
			Logger.error(logTag, "init", e);
		}
	}

	@Override
	public final void exit(Context applicationContext) {
		// Does nothing on an unsupported platform or before a successful init. After a successful
		// init, a null context throws NullPointerException inside the try, and that exception is
		// only logged.
		if (!SdkUtils.isSdkSupported()) {
			return;
		}
		try {
			if (SdkUtils.isInitSuccess()) {
				AppLifecycle.stop(applicationContext.getApplicationContext());
			}
		} catch (Exception e) {
			Logger.error(logTag, "", e);
		}
	}

	@Override
	public final int getSdkVerCode() {
		// Returns 0 on an unsupported platform, or else the fixed code 251.
		if (!SdkUtils.isSdkSupported()) {
			return 0;
		}
		return 251;
	}

	@Override
	public final String getSdkVerName() {
		// Returns an empty name on an unsupported platform, or else a fixed release name.
		if (!SdkUtils.isSdkSupported()) {
			return "";
		}
		return "oppo_mobad_v251_2018_04_15_release";
	}

	/**
	 * 在线程池中异步清除过期的广告缓存文件，
	 * 避免阻塞调用线程.
	 */
	private void cleanCacheFiles(final Context context) {
		// The task runs on ThreadManager, which initSdkSettings configures from the host executor
		// services when initParams is given.
		ThreadManager.execute(new CacheCleanupTask(context));
	}

	/**
	 * 初始化sdk设置信息.
	 *
	 * @param initParams the init params
	 */
	private void initSdkSettings(IInitParams initParams) {
		// This method logs through android.util.Log rather than Logger, since Logger.init happens
		// inside this try and may not have run, or may have thrown.
		try {
			// A null initParams skips all setup, so Logger, NetTool, ThreadManager and the
			// download engine are left untouched by this call.
			if (initParams != null) {
				ILog iLog = initParams.getILog();
				LogConfig logConfig = new LogConfig.Builder().setDebug(initParams.isDebug()).setTag("mob_ad")
						.setLogPrinter(createLogAdapter(iLog)).applyDefaults().build();

				// This method only ever enables SdkEnv debug mode and never disables it.
				if (initParams.isDebug()) {
					SdkEnv.enableDebug();
				}
				// Logger takes the new config here; if a later step throws, logging stays
				// configured while the remaining steps are skipped.
				Logger.init(logConfig);

				// Host executors are wrapped by the adapters, and an absent executor is passed as
				// null.
				NetTool.init(new NetConfig.Builder()
						.setHttpExecutor(createHttpAdapter(initParams.getIHttpExecutor()))
						.setHttpsExecutor(createHttpsAdapter(initParams.getIHttpsExecutor()))
						.build());

				// The three host executor services are passed on as given, null included.
				ThreadManager.init(new ThreadConfig.Builder()
						.setBizExecutorService(initParams.getBizExecutorService())
						.setIoExecutorService(initParams.getIoExecutorService())
						.setNetExecutorService(initParams.getNetExecutorService())
						.build());

				// Downloads made through DownloadHelper reach the host engine via
				// DownloadEngineAdapter, or the engine is set to null when the host gives none.
				DownloadHelper.setDownloadEngine(createDownloadAdapter(initParams.getIDownloadEngine()));

				SdkUtils.setUseOtherModels(initParams.isUseOtherModels());
			}
		} catch (Exception e) {
			// An exception skips every step after it. For example, a throw from NetTool.init
			// leaves the thread pools, the download engine and the useOtherModels flag unset by
			// this call.
			Log.w(logTag, "", e);
		}
		Log.d(logTag, "initSdkSettings");
	}

	/**
	 * LogAdapter
	 */
	final class LogAdapter implements LogPrinter {
		/**
		 * The host logger. Each of the ten methods passes tag, message and throwable unchanged to
		 * the ILog call whose letter matches the level.
		 */
		private ILog log;

		LogAdapter(ILog log) {
			this.log = log;
		}

		@Override
		public final void verbose(String tag, String msg) {
			log.v(tag, msg);
		}

		@Override
		public final void info(String tag, String msg) {
			log.i(tag, msg);
		}

		@Override
		public final void debug(String tag, String msg) {
			log.d(tag, msg);
		}

		@Override
		public final void warn(String tag, String msg) {
			log.w(tag, msg);
		}

		@Override
		public final void error(String tag, String msg) {
			log.e(tag, msg);
		}

		@Override
		public final void verbose(String tag, String msg, Throwable tr) {
			log.v(tag, msg, tr);
		}

		@Override
		public final void info(String tag, String msg, Throwable tr) {
			log.i(tag, msg, tr);
		}

		@Override
		public final void debug(String tag, String msg, Throwable tr) {
			log.d(tag, msg, tr);
		}

		@Override
		public final void warn(String tag, String msg, Throwable tr) {
			log.w(tag, msg, tr);
		}

		@Override
		public final void error(String tag, String msg, Throwable tr) {
			log.e(tag, msg, tr);
		}
	}

	/**
	 * HttpExecutorAdapter
	 */
	final class HttpExecutorAdapter implements HttpExecutor {
		private IHttpExecutor httpExecutor;

		HttpExecutorAdapter(IHttpExecutor httpExecutor) {
			this.httpExecutor = httpExecutor;
		}

		@Override
		public final NetResponse execute(Context context, long timeout, NetRequest request) {
			// Wraps the internal request as an INetRequest, lets the host run it with the given
			// context and timeout, then converts the INetResponse back. A null request or response
			// stays null.
			return toHttpResponse(httpExecutor.execute(context, timeout, createNetRequest(request)));
		}

		@Override
		public final void shutDown(long timeout) {
			// Forwards the shutdown timeout unchanged to the host executor.
			httpExecutor.shutDown(timeout);
		}
	}

	/**
	 * HttpsExecutorAdapter
	 */
	final class HttpsExecutorAdapter implements HttpsExecutor {
		/**
		 * Host HTTPS executor; this adapter mirrors HttpExecutorAdapter and uses the same request
		 * and response conversions.
		 */
		private IHttpsExecutor httpsExecutor;

		HttpsExecutorAdapter(IHttpsExecutor httpsExecutor) {
			this.httpsExecutor = httpsExecutor;
		}

		@Override
		public final NetResponse execute(Context context, long timeout, NetRequest request) {
			return toHttpResponse(httpsExecutor.execute(context, timeout, createNetRequest(request)));
		}

		@Override
		public final void shutDown(long timeout) {
			httpsExecutor.shutDown(timeout);
		}
	}

	/**
	 * DownloadEngineAdapter
	 */
	final class DownloadEngineAdapter implements DownloadEngine {
		private IDownloadEngine downloadEngine;

		DownloadEngineAdapter(IDownloadEngine downloadEngine) {
			this.downloadEngine = downloadEngine;
		}

		@Override
		public final DownloadResponse download(Context context, DownloadRequest request) {
			// The host sees the request through DownloadRequestAdapter, and its result is reduced
			// to a success flag and a content length.
			return toDownloadResponse(downloadEngine.download(context, createDownloadRequest(request)));
		}
	}

	/**
	 * DownloadRequestAdapter
	 */
	final class DownloadRequestAdapter implements IDownloadRequest {
		/**
		 * Exposes the internal request's fields to the host; every getter reads its field at call
		 * time, so later changes to the request are visible.
		 */
		private DownloadRequest request;

		DownloadRequestAdapter(DownloadRequest request) {
			this.request = request;
		}

		@Override
		public final INetRequest getINetQuest() {
			// A new NetRequestAdapter is created on each call, and a null nested netRequest gives
			// null.
			return createNetRequest(request.netRequest);
		}

		@Override
		public final String getMd5() {
			return request.md5;
		}

		@Override
		public final int getSaveType() {
			return request.saveType;
		}

		@Override
		public final String getSavePath() {
			return request.savePath;
		}

		@Override
		public final int getMode() {
			return request.mode;
		}

		@Override
		public final String getDir() {
			return request.dir;
		}

		@Override
		public final String getFileName() {
			return request.fileName;
		}
	}

	/**
	 * NetRequestAdapter
	 */
	final class NetRequestAdapter implements INetRequest {
		/**
		 * Read-only view for the host: the getters return the request's fields directly, with no
		 * copying.
		 */
		private NetRequest request;

		NetRequestAdapter(NetRequest request) {
			this.request = request;
		}

		@Override
		public final int getProtocol() {
			return request.protocol;
		}

		@Override
		public final String getUrl() {
			return request.url;
		}

		@Override
		public final String getHttpMethod() {
			return request.httpMethod;
		}

		@Override
		public final Map<String, String> getHeaderMap() {
			// The request's own map is returned, so a host that edits it changes the NetRequest
			// itself.
			return request.headerMap;
		}

		@Override
		public final int getConnectTimeout() {
			return request.connectTimeout;
		}

		@Override
		public final int getReadTimeout() {
			return request.readTimeout;
		}

		@Override
		public final byte[] getData() {
			// The body array is shared the same way, so writes by the host reach the request.
			return request.data;
		}

		@Override
		public final javax.net.ssl.SSLSocketFactory getSSLSocketFactory() {
			// The TLS socket factory and the hostname verifier pass through exactly as set on the
			// request, null included.
			return request.sslSocketFactory;
		}

		@Override
		public final javax.net.ssl.HostnameVerifier getHostnameVerifier() {
			return request.hostnameVerifier;
		}
	}
}
