/*
 * Runs statistics work on the pool each instance owns: reporting an event, updating configs, the
 * exit flush and shutdown are each wrapped in a task, so callers return at once. The update flag
 * is static, so it is shared by all instances. needUpdate judges config age from the time
 * StatsCore stores in its preferences, and flushStats hands flushing to StatsCore.
 */
package com.oppo.acs.st;

import android.content.Context;

import com.oppo.acs.log.LogUtil;
import com.oppo.acs.net.ThreadPoolParams;
import com.oppo.acs.st.util.StatsCore;
import com.oppo.acs.thread.AcsThreadFactory;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计入口：上报事件、更新配置、退出和关闭，各在自己的线程池中运行
 */
public final class STManager {
	public static final String TAG = "STManager";
	/**
	 * Configs are fetched again once they are older than a day.
	 */
	private static final long CONFIG_MAX_AGE = 24L * 60 * 60 * 1000;

	/**
	 * Only updateConfigs is shown setting it. While it stays true, further calls on any instance
	 * only log.
	 */
	static final AtomicBoolean updating = new AtomicBoolean(false);
	static final Object exitLock = new Object();

	private final ThreadPoolExecutor executor;

	public interface EventListener {
		void onReport(boolean sent);
	}

	public interface ExitListener {
		void onFinish(boolean success);
	}

	public STManager() {
		// The work queue is unbounded. A ThreadPoolExecutor adds threads beyond corePoolSize only
		// when its queue is full, so this pool never grows past its core size.
		ThreadPoolParams params = new ThreadPoolParams(new ThreadPoolParams.Builder().setDefaultCorePoolSize()
				.setDefaultMaximumPoolSize().setDefaultKeepAliveTime().setUnit(TimeUnit.SECONDS)
				.setWorkQueue(new LinkedBlockingQueue<Runnable>()).setThreadFactory(new AcsThreadFactory()));
		executor = new ThreadPoolExecutor(params.corePoolSize, params.maximumPoolSize, params.keepAliveTime,
				params.unit, params.workQueue, params.threadFactory);
	}

	public void reportEvent(Context context, Map event, EventListener listener) {
		executor.execute(new EventReportTask(this, context, event, listener));
	}

	/**
	 * Starts an update only while no other one runs.
	 */
	public void updateConfigs(Context context) {
		// When two callers race, compareAndSet lets exactly one submit a task. The other sees true
		// and only logs.
		if (updating.compareAndSet(false, true)) {
			executor.execute(new ConfigUpdateTask(this, context, context));
		} else {
			LogUtil.debug(TAG, "st configs are updating.");
		}
	}

	/**
	 * Flushes the events, then tells the listener once the flush ended or 1 s passed.
	 */
	public void exit(Context context, ExitListener listener) {
		// NotifyTask is queued before ExitTask, so it is taken from the queue first.
		executor.execute(new NotifyTask(this, context));
		executor.execute(new ExitTask(this, listener));
	}

	public void shutdown(Context context) {
		executor.execute(new ShutdownTask(this, context));
	}

	static boolean needUpdate(Context context) {
		// A missing time reads as 0, so the first check always asks for an update. If configs were
		// saved at T, the result is false at T+23 h and true from T+24 h on.
		long time = context.getSharedPreferences(StatsCore.PREFS, Context.MODE_PRIVATE).getLong(StatsCore.KEY_CONFIG_TIME, 0);
		return System.currentTimeMillis() - time >= CONFIG_MAX_AGE;
	}

	static void flushStats(Context context) {
		StatsCore.flush(context);
	}
}
