/*
 * Runnable that flushes stats through STManager and then shuts StatsCore down, in that order, on
 * the thread that runs it.
 */
package com.oppo.acs.st;

import android.content.Context;

import com.oppo.acs.st.util.StatsCore;

final class ShutdownTask implements Runnable {
	final STManager manager;
	final Context context;

	ShutdownTask(STManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public void run() {
		STManager.flushStats(context);
		StatsCore.shutdown();
	}
}
