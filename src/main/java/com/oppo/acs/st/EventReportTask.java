/*
 * Runnable that hands one event map, its context and its listener to StatsCore.reportEvent, so the
 * report runs on whichever thread executes the task.
 */
package com.oppo.acs.st;

import android.content.Context;

import com.oppo.acs.st.util.StatsCore;

import java.util.Map;

final class EventReportTask implements Runnable {
	final STManager manager;
	final Context context;
	final Map map;
	final STManager.EventListener listener;

	EventReportTask(STManager manager, Context context, Map map, STManager.EventListener listener) {
		this.manager = manager;
		this.context = context;
		this.map = map;
		this.listener = listener;
	}

	public void run() {
		StatsCore.reportEvent(context, map, listener);
	}
}
