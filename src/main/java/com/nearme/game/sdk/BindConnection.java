/*
 * Handles the binding that bindService starts. On connect it stores a Messenger over the binder,
 * wakes threads waiting on serviceLock and sends request 7001 with the settings. On disconnect it
 * clears the Messenger.
 */
package com.nearme.game.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.nearme.plugin.framework.LogUtils;

final class BindConnection implements ServiceConnection {
    final GameCenterInternal outer;

    BindConnection(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        LogUtils.log("GCInternal", "onServiceConnected service = " + binder);
        this.outer.serviceMessenger = new Messenger(binder);
        // Reset before waking waiters, so requests outside initFreeRequestCodes block on initLock
        // until InitCallback reports the new 7001 result.
        this.outer.initDone = false;
        synchronized(this.outer.serviceLock) {
            LogUtils.log("GCInternal", "onServiceConnected release lock.");
            this.outer.serviceLock.notifyAll();
        }

        this.outer.retryAllowed.set(true);
        this.outer.doApiRequest(7001, this.outer.mGameCenterSettings, new InitCallback(this.outer));
    }

    public final void onServiceDisconnected(ComponentName name) {
        LogUtils.log("GCInternal", "onServiceDisconnected.");
        this.outer.serviceMessenger = null;
    }
}
