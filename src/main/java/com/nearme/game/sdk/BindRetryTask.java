/*
 * Retries the service bind from mHandler while serviceMessenger is null, holding serviceLock, the
 * same monitor SendRequestTask waits on.
 */
package com.nearme.game.sdk;

import com.nearme.plugin.framework.LogUtils;

final class BindRetryTask implements Runnable {

    final GameCenterInternal outer;

    BindRetryTask(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void run() {
        synchronized(this.outer.serviceLock) {
            if (this.outer.serviceMessenger == null) {
                // The first tick flips retryAllowed from true to false, rebinds and reposts itself
                // a second later; the next tick that is still unbound releases the waiters and
                // resets the flag.
                if (!this.outer.retryAllowed.compareAndSet(true, false)) {
                    LogUtils.log("GCInternal", "waitService time out after retry release lock.");
                    this.outer.serviceLock.notifyAll();
                    this.outer.retryAllowed.set(true);
                    return;
                }

                LogUtils.log("GCInternal", "retry bind service.");
                this.outer.bindService(this.outer.mContext);
                this.outer.mHandler.postDelayed(this, 1000L);
            }

        }
    }
}
