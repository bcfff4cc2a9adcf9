/*
 * Runnable that asks STManager whether the stats configs need updating and runs
 * StatsCore.updateConfigs if so; otherwise it only logs a debug line.
 */
package com.oppo.acs.st;

import android.content.Context;

import com.oppo.acs.log.LogUtil;
import com.oppo.acs.st.util.StatsCore;

final class ConfigUpdateTask implements Runnable {
	final STManager manager;
	final Context checkContext;
	final Context updateContext;

	ConfigUpdateTask(STManager manager, Context checkContext, Context updateContext) {
		this.manager = manager;
		this.checkContext = checkContext;
		this.updateContext = updateContext;
	}

	@Override
	public void run() {
		try {
			if (STManager.needUpdate(checkContext)) {
				StatsCore.updateConfigs(updateContext);
			} else {
				LogUtil.debug(STManager.TAG, "don't need update st configs.");
			}
		} finally {
			// Done in finally so the shared updating flag is cleared even when the check or the
			// update throws.
			STManager.updating.set(false);
		}
	}
}
