/*
 * Answers the 7001 request sent on connect. Either outcome wakes threads waiting on initLock.
 * Success first sets initDone and then replays a resume or pause deferred before init, while
 * failure shows a toast.
 */
package com.nearme.game.sdk;

import android.widget.Toast;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.plugin.framework.LogUtils;

final class InitCallback implements ApiCallback{
    final GameCenterInternal outer;

    InitCallback(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void onFailure(String msg, int code) {
        synchronized(this.outer.initLock) {
            this.outer.initLock.notifyAll();
        }

        Toast.makeText(this.outer.mContext, "init failed : " + msg, Toast.LENGTH_SHORT).show();
    }

    public final void onSuccess(String msg) {
        synchronized(this.outer.initLock) {
            this.outer.initDone = true;
            this.outer.initLock.notifyAll();
        }

        LogUtils.log("GCInternal", "init success.");
        // doApiRequest now sees initDone as true, so the replayed code goes to the executor
        // instead of being deferred again.
        if (Integer.MIN_VALUE != this.outer.pendingRequestCode) {
            this.outer.doApiRequest(this.outer.pendingRequestCode);
            this.outer.pendingRequestCode = Integer.MIN_VALUE;
        }

    }
}
