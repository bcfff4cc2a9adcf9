/*
 * Handles answers that arrive through replyMessenger from the service or from proxy activities. A
 * Bundle carries an ApiResult under "result", and its seq picks the waiting callback from the
 * shared callbacks map. Result code 2001 first tears the client down and closes the game; 1001
 * means success and any other code means failure. The entry is removed after the callback runs, so
 * each seq is answered once.
 */
package com.nearme.game.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.util.MainThreadHandler;
import com.nearme.game.sdk.common.lifecycle.GameActivityUtil;
import com.nearme.game.sdk.component.proxy.ExitActivity;
import com.nearme.plugin.framework.LogUtils;

import java.io.Serializable;

final class ReplyHandler extends MainThreadHandler {
    final GameCenterInternal outer;

    ReplyHandler(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void handleMessage(Message message) {
        // Messages without a Bundle, or without an ApiResult in it, are dropped silently.
        if (message.obj instanceof Bundle) {
            Bundle bundle = (Bundle)message.obj;
            Serializable serializable = bundle.getSerializable("result");
            if (serializable != null && serializable instanceof ApiResult) {
                ApiResult result = (ApiResult)serializable;
                ApiCallback callback;
                // For 2001, destory unbinds and clears every callback, game activities finish,
                // ExitActivity starts in a new task because mContext is an application context,
                // and then the game's exit callback runs. Since the map was cleared, the lookup
                // below finds no callback for this result.
                if (2001 == result.resultCode) {
                    this.outer.destory();
                    GameActivityUtil.finishGameActivities();

                    try {
                        Intent exitIntent = new Intent();
                        exitIntent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true);
                        exitIntent.setClass(this.outer.mContext, ExitActivity.class);
                        exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (this.outer.mContext != null) {
                            this.outer.mContext.startActivity(exitIntent);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    LogUtils.log("GCInternal", "solveServerInvoke :: RESULT_CODE_EXIT_GAME");
                    if (this.outer.mAppExitCallback != null) {
                        this.outer.mAppExitCallback.exitGame();
                    }
                }

                if(GameCenterInternal.callbacks == null ) {
                    callback = null;
                }else {
                    callback = GameCenterInternal.callbacks.get(result.seq);
                }

                // A seq with no entry, such as one from a request sent without a callback, is only
                // logged.
                if (callback != null) {
                    if (1001 == result.resultCode) {
                        callback.onSuccess(result.resultMsg);
                    } else {
                        callback.onFailure(result.resultMsg, result.resultCode);
                    }

                    GameCenterInternal.callbacks.remove(result.seq);
                }

                LogUtils.log("GCInternal", "finish handle request " + result.requestCode);
            }
        }

    }
}
