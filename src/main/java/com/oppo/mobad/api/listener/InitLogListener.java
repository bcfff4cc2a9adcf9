/*
 * Logs SDK init outcomes: success at debug level, and failure at error level with the reason
 * appended, or nothing appended when it is null.
 */
package com.oppo.mobad.api.listener;

import com.oppo.cmn.base.log.Logger;

/**
 * SDK初始化结果监听.
 *
 */
/* package */final class InitLogListener implements IInitListener {

	@Override
	public final void onSuccess() {
		Logger.debug("IInitListener", "init success.");
	}

	@Override
	public final void onFailed(String reason) {
		Logger.error("IInitListener", "init failed."
				+ "reason=" + (reason == null ? "" : reason));
	}
}
