package com.oppo.mobad.api;

import com.oppo.mobad.api.params.IDownloadEngine;
import com.oppo.mobad.api.params.IHttpExecutor;
import com.oppo.mobad.api.params.IHttpsExecutor;
import com.oppo.mobad.api.params.ILog;

import java.util.concurrent.ExecutorService;

/**
 * Settings and services the host hands to init; a null one leaves the SDK's own.
 */
public interface IInitParams {
	boolean isDebug();

	ILog getILog();

	IHttpExecutor getIHttpExecutor();

	/**
	 * IHttpsExecutor extends IHttpExecutor, so one object may serve both getters.
	 */
	IHttpsExecutor getIHttpsExecutor();

	ExecutorService getBizExecutorService();

	ExecutorService getIoExecutorService();

	ExecutorService getNetExecutorService();

	IDownloadEngine getIDownloadEngine();

	/**
	 * The executor getters may return null as well.
	 */
	boolean isUseOtherModels();
}
