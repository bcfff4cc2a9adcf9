/*
 * Holds STManager.exitLock and waits up to one second for a notify, such as the one NotifyTask
 * sends. Then, in finally, it shuts StatsCore down and reports true, even after an interrupt.
 */
package com.oppo.acs.st;

import com.oppo.acs.log.LogUtil;
import com.oppo.acs.st.util.StatsCore;

final class ExitTask implements Runnable {
	final STManager manager;
	final STManager.ExitListener listener;

	ExitTask(STManager manager, STManager.ExitListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		synchronized (STManager.exitLock) {
			try {
				STManager.exitLock.wait(1000L);
			} catch (InterruptedException e) {
				LogUtil.warn(STManager.TAG, "", e);
			} finally {
				StatsCore.shutdown();
				listener.onFinish(true);
			}
		}
	}
}
