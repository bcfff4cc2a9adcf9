/*
 * Runnable that flushes stats through STManager and then, even if flushing throws, notifies one
 * thread waiting on STManager.exitLock.
 */
package com.oppo.acs.st;

import android.content.Context;

final class NotifyTask implements Runnable {
	final STManager manager;
	final Context context;

	NotifyTask(STManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public void run() {
		try {
			STManager.flushStats(context);
		} finally {
			synchronized (STManager.exitLock) {
				STManager.exitLock.notify();
			}
		}
	}
}
