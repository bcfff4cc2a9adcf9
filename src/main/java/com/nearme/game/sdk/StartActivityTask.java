/*
 * Launches a plugin screen through ProxyActivity for one request code, running on the executor.
 * Like SendRequestTask, it first waits on initLock, guarded by InitTimeoutTask, unless the code is
 * in initFreeRequestCodes, and reports 1010 through mHandler if init is still not done. It does
 * not wait for the service bind. The launched screen answers through replyMessenger under the seq
 * placed in the intent.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.plugin.framework.LogUtils;

final class StartActivityTask implements Runnable {
    final GameCenterInternal outer;

    final int requestCode;

    final ApiCallback callback;

    final Context context;

    StartActivityTask(GameCenterInternal outer, int requestCode, ApiCallback callback, Context context) {
        this.outer = outer;
        this.requestCode = requestCode;
        this.callback = callback;
        this.context = context;
    }

    public final void run() {
        // Resolved up front so the failure message can name the component.
        String targetComponent = this.outer.getTargetComponent(this.requestCode);
        if (!this.outer.initDone && !GameCenterInternal.initFreeRequestCodes.contains(this.requestCode)) {
            try {
                synchronized (this.outer.initLock) {
                    // Rechecked under the lock because InitCallback sets initDone while holding
                    // initLock, so a success just before this point skips the wait.
                    if (!this.outer.initDone) {
                        this.outer.mHandler.postDelayed(this.outer.initTimeoutTask, 5000L);
                        this.outer.initLock.wait();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt falls through to the initDone check below.
                e.printStackTrace();
            }

            if (!this.outer.initDone) {
                String error = "start " + targetComponent + " failed, for init not accomplished.";
                if (this.callback != null) {
                    ApiResult result = new ApiResult();
                    result.resultCode = 1010;
                    result.resultMsg = error;
                    Object[] msgObj = new Object[]{callback, result};
                    Message msg = this.outer.mHandler.obtainMessage(1);
                    msg.obj = msgObj;
                    this.outer.mHandler.sendMessage(msg);
                }
                LogUtils.log("GCInternal", error);
                return;
            }
        }

        Intent intent = new Intent(this.context, ProxyActivity.class);
        intent.putExtra("PLUGIN_NAME", "oppo_game_service.so");
        // The component name is the plugin's activity package followed by the name
        // getTargetComponent returned.
        intent.putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.activity." + targetComponent);
        if (this.callback != null) {
            // A fresh sequence, so the screen's answer reaches this callback and no other.
            long keySeq = GameCenterInternal.lastSeq.incrementAndGet();
            intent.putExtra("key_seq", keySeq);
            intent.putExtra("key_request_code", this.requestCode);
            // Messenger is Parcelable, so it can travel in the intent; the screen's answer then
            // reaches ReplyHandler, which runs the callback stored under key_seq.
            intent.putExtra("key_messager", this.outer.replyMessenger);
            if (GameCenterInternal.callbacks != null) {
                GameCenterInternal.callbacks.put(keySeq, this.callback);
            }
        }

        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(this.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }
}
