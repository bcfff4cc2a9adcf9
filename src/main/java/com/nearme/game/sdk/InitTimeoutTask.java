/*
 * Posted five seconds ahead by each thread that begins waiting on initLock. If init is still not
 * done, it wakes every waiter, and each then reports 1010.
 */
package com.nearme.game.sdk;

import com.nearme.plugin.framework.LogUtils;

final class InitTimeoutTask implements Runnable {
    final GameCenterInternal outer;

    InitTimeoutTask(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void run() {
        synchronized(this.outer.initLock) {
            if (!this.outer.initDone) {
                LogUtils.log("GCInternal", "do init timeout release lock.");
                this.outer.initLock.notifyAll();
            }

        }
    }
}
